/*
 * Checks the message screen as a second member sees it: Ben writes a conversation with member 3
 * and two messages through the FirestoreInteractor, then Chloe signs in, finds that conversation
 * in her chat list, and the MessageListActivity is launched from the intent the list started. The
 * rendered row texts are compared as sender-name and message pairs, oldest at the top, before and
 * after Chloe types and sends. The final read of the store checks that only the non-blank text was
 * written and shows the stored order, newest first. Each test ends with AppDriver.finish.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static org.junit.Assert.*;

import android.view.View;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.stfalcon.chatkit.dialogs.DialogsList;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /**
     * Writes one text message from senderId to every member of the conversation and waits for it;
     * the holder passes the created message through and surfaces failures as errors so await
     * throws on them.
     */
    private static void send(FirestoreInteractor firestore, Conversation conversation, long senderId, String text) {
        await(firestore.createTextMessage(conversation.getId(), conversation.getMemberIds(), senderId, text, new MessageStateHolder() {
            @Override
            public Single<Message> onMessageCreatedAsync(Message message) {
                return Single.just(message);
            }

            @Override
            public Single<Message> onMessageErrorAsync(Throwable throwable) {
                return Single.error(throwable);
            }
        }));
    }

    @Test
    public void messagesOldestFirstAndATypedOneIsSent() {
        signIn("ben@example.com", "carbon-ben-2");
        FirestoreInteractor firestore = CarbonApp.getInstance().getAppComponent().firestoreInteractor();
        // Ben creates the conversation with member 3, so it appears for Chloe once she signs in.
        Conversation conversation = await(firestore.createConversation(new ArrayList<>(Collections.singletonList(3L))));
        send(firestore, conversation, 2L, "hello Chloe");
        send(firestore, conversation, 2L, "are you at the summit?");

        // read as Chloe: the chat store outlives a test, and the chat list's tests read as Ada
        signIn("chloe@example.com", "carbon-chloe-3");
        HomeActivity home = home();
        ConversationListToolbarFragment chat = waitForFragment(home, ConversationListToolbarFragment.class);
        // The adapter is cast to reach getItemList, which the waits below search by conversation
        // id.
        ConversationListAdapter conversations = (ConversationListAdapter) ((DialogsList) chat.requireView().findViewById(R.id.dialog_list)).getAdapter();
        // The chat list loads asynchronously, so the conversation is matched by id rather than by
        // position.
        waitFor(() -> conversations.getItemList().stream().anyMatch(c -> c.getId().equals(conversation.getId())));
        chat.onDialogClick(conversations.getItemList().stream().filter(c -> c.getId().equals(conversation.getId())).findFirst().get());
        // Robolectric records the started intent without running it, so the message screen is
        // launched here from that same intent.
        MessageListActivity messages = launch(MessageListActivity.class, nextStarted(home));

        View list = messages.findViewById(R.id.recycler_message_list);
        // Each row shows the sender's name and then the text, so two messages give four strings,
        // oldest first.
        waitFor(() -> shownTexts(list).equals(Arrays.asList("Ben Okafor", "hello Chloe", "Ben Okafor", "are you at the summit?")));

        // an empty text is not sent
        type(messages.getWindow().getDecorView(), R.id.edit_message, " ");
        // If the blank text were sent, the wait below would find an extra name and empty text pair
        // and never match.
        click(messages.getWindow().getDecorView(), R.id.text_send);
        type(messages.getWindow().getDecorView(), R.id.edit_message, "yes, at the stand");
        click(messages.getWindow().getDecorView(), R.id.text_send);
        waitFor(() -> shownTexts(list).equals(Arrays.asList("Ben Okafor", "hello Chloe", "Ben Okafor", "are you at the summit?",
                "Chloe Marin", "yes, at the stand")));
        // Fetching before Long.MAX_VALUE with a limit of 10 returns every message here, newest
        // first, so the blank text would show up in this list had it been stored.
        assertEquals(Arrays.asList("yes, at the stand", "are you at the summit?", "hello Chloe"),
                await(firestore.getMessageList(conversation.getId(), Long.MAX_VALUE, 10)).stream().map(Message::getText).collect(Collectors.toList()));
    }
}
