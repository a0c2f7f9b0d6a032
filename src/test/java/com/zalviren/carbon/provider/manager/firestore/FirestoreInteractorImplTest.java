/*
 * Drives the app's FirestoreInteractor through one conversation between two users stored in Realm,
 * and through a user's online status. The user helper stores each user in Realm. signIn sets
 * SessionManager's current user, and the assertions show that the conversation list and unread
 * counts depend on that user, so the test switches users between calls. STATE_HOLDER passes
 * created messages through unchanged and turns errors into failed Singles, so failures reach Await
 * as errors.
 */
package com.zalviren.carbon.provider.manager.firestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.core.App;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.Await;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FirestoreInteractorImplTest {

    private FirestoreInteractor interactor;

    private static final MessageStateHolder STATE_HOLDER = new MessageStateHolder() {
        @Override
        public Single<Message> onMessageCreatedAsync(Message message) {
            return Single.just(message);
        }

        @Override
        public Single<Message> onMessageErrorAsync(Throwable throwable) {
            return Single.error(throwable);
        }
    };

    @Before
    public void setUp() {
        // The interactor is taken from the application's component, as the app itself obtains it,
        // rather than being constructed by the test.
        interactor = CarbonApp.getInstance().getAppComponent().firestoreInteractor();
    }

    private static User user(long id, String firstName, String lastName) {
        User user = new User();
        user.setId(id);
        user.setUid("uid-" + id);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        // Users are written to Realm so that conversation members can be built from the stored
        // users.
        RealmInteractorImpl.copyToRealmOrUpdateSync(user);
        return user;
    }

    private static void signIn(User user) {
        SessionManager.getInstance().setUser(user);
    }

    @Test
    public void conversationIsCreatedMessagedListedReadAndCountedUnread() throws Exception {
        User ann = user(101, "Ann", "Lee");
        User bob = user(102, "Bob", "Park");
        signIn(ann);

        // Only id 102 is passed in, yet the member ids are expected to be [102, 101], with the
        // signed-in user added after the given ids.
        Conversation created = Await.value(interactor.createConversation(new ArrayList<>(Collections.singletonList(102L))));
        assertEquals(Arrays.asList(102L, 101L), created.getMemberIds());
        // no users documents: the members are built from their ids and the stored users
        assertEquals("Bob Park", created.getMembers().get(0).getName());

        // Looking up by the other participant alone is expected to find the conversation just
        // created.
        assertEquals(created.getId(), Await.value(interactor.checkConversationExistsWithParticipants(
                Collections.singletonList(102L))).get(0).getId());

        Message sent = Await.value(interactor.createTextMessage(created.getId(), created.getMemberIds(), 101L, "hello", STATE_HOLDER));
        assertEquals("hello", sent.getText());
        // The stored document's last message text is expected to differ from the plain text, while
        // the list read by user 102 below shows "hello".
        Conversation stored = interactor.getConversationDocumentRef(created.getId()).get().getResult().toObject(Conversation.class);
        assertNotEquals("hello", stored.getLastMessage().getText());

        // the sender has read it, the other member has not
        assertEquals(0, Await.value(interactor.getConversationList()).get(0).getUnreadCount());

        // From here on the list, the messages and the read marks are seen from user 102's side.
        signIn(bob);
        List<Conversation> bobsList = Await.value(interactor.getConversationList());
        assertEquals(1, bobsList.size());
        assertEquals(1, bobsList.get(0).getUnreadCount());
        assertEquals("hello", bobsList.get(0).getLastMessage().getText());

        // The single message is expected to carry its sender's name, built from stored user 101.
        List<Message> messages = Await.value(interactor.getMessageList(created.getId(), Long.MAX_VALUE, 10));
        assertEquals(1, messages.size());
        assertEquals("hello", messages.get(0).getText());
        assertEquals("Ann Lee", messages.get(0).getUser().getName());

        // updateConversationRead is a Completable; toSingleDefault turns it into a Single so
        // Await.value can wait for it to finish.
        Await.value(interactor.updateConversationRead(bobsList.get(0)).toSingleDefault(true));
        assertEquals(0, Await.value(interactor.getConversationList()).get(0).getUnreadCount());
    }

    @Test
    public void missingConversationFailsAndOnlineStatusIsWritten() throws Exception {
        signIn(user(201, "Cai", "Ng"));

        // A conversation id with no document makes the Single fail with a NullPointerException.
        assertTrue(Await.error(interactor.getConversation("no-such-conversation")) instanceof NullPointerException);

        // The synchronous variant; the document is read right after it, with no wait.
        interactor.updateUserOnlineStatus(true);
        assertTrue(interactor.getUserDocumentRef(201).get().getResult().toObject(ChatUser.class).isOnline());

        // The asynchronous variant is awaited before the status is checked.
        Await.value(interactor.updateUserOnlineStatusAsync(false).toSingleDefault(true));
        assertFalse(interactor.getUserDocumentRef(201).get().getResult().toObject(ChatUser.class).isOnline());
    }
}
