/*
 * Drives the chat list page inside a Robolectric-built home screen against the shared backend and
 * chat store, signing in through HomePages before each scenario. Each test writes conversations or
 * messages through the app's own FirestoreInteractor, then polls the page's adapter, its
 * MultiStateFrameLayout state and the stored documents with waitFor until they agree. Opening a
 * conversation is checked through the intent the page hands to Robolectric, which opened() pops.
 * Tests that create conversations as Ada delete them again, because every scenario reads the same
 * store, and AppDriver.finish runs after each one.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.model.event.OpenConversationForParticipantIdEvent;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListToolbarFragmentTest {

    /**
     * Set by open(); the page is looked up inside this home, so open() must run before any helper
     * that reads page or home.
     */
    private HomeActivity home;
    private ConversationListToolbarFragment page;

    private void open() {
        home = home();
        // The page is hosted by the home screen rather than launched, so it is found by class once
        // home has attached it.
        page = waitForFragment(home, ConversationListToolbarFragment.class);
    }

    private ConversationListAdapter adapter() {
        // The page's dialogList field holds the list; the cast matters because getItemList and
        // getUnreadCount come from ConversationListAdapter.
        return (ConversationListAdapter) page.dialogList.getAdapter();
    }

    /** Waits for the page to open a conversation and returns its id. */
    private String opened() {
        // Pops the next intent the home activity started, so each call consumes one launch; two
        // opens need two calls.
        Intent intent = nextStarted(home);
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        // The conversation id travels as the "conversationId" string extra of the
        // MessageListActivity intent.
        return intent.getStringExtra("conversationId");
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void unreadConversationIsListedBadgedAndReadWhenOpened() {
        // Ben writes the message so that Ada, who signs in afterwards, has something unread.
        signIn("ben@example.com", "carbon-ben-2");
        FirestoreInteractor firestore = CarbonApp.getInstance().getAppComponent().firestoreInteractor();
        // A conversation with member 1 alone; the creator is added by the interactor, as the later
        // read from Ada's side shows.
        Conversation conversation = await(firestore.createConversation(new ArrayList<>(Collections.singletonList(1L))));
        // The holder passes a created message straight through and turns a failure into an error,
        // so await throws if the write fails.
        await(firestore.createTextMessage(conversation.getId(), conversation.getMemberIds(), 2L, "hello Ada", new MessageStateHolder() {
            @Override
            public Single<Message> onMessageCreatedAsync(Message message) {
                return Single.just(message);
            }

            @Override
            public Single<Message> onMessageErrorAsync(Throwable throwable) {
                return Single.error(throwable);
            }
        }));
        // Switching user before open() means the home screen and its list are built for Ada's
        // session, not Ben's.
        signIn("ada@example.com", "carbon-ada-1");
        open();
        waitFor(() -> adapter().getListItemCount() == 1);
        // One message from another member gives an unread count of exactly 1.
        assertEquals(1, adapter().getItemList().get(0).getUnreadCount());
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation_home);
        assertNotNull(navigation.getBadge(R.id.action_home_chat));

        // Calls the click handler directly instead of tapping a row; the page should both open the
        // conversation and mark it read.
        page.onDialogClick(adapter().getItemList().get(0));
        assertEquals(conversation.getId(), opened());
        // The local row is polled first because the read mark reaches the adapter only after the
        // stored conversation changes.
        waitFor(() -> adapter().getItemList().get(0).getUnreadCount() == 0);
        // Reading the store again confirms the read mark was written, not just shown.
        assertEquals(0, await(firestore.getConversationList()).get(0).getUnreadCount());
    }

    @Test
    public void selectedMembersStartAConversationOnceAndSwipeDeletesIt() {
        // Ada starts with no conversations, which the STATE_NO_DATA wait below relies on.
        signIn("ada@example.com", "carbon-ada-1");
        open();
        waitFor(() -> page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        // Tab index 3 brings the chat page forward before the add button is tapped.
        home.goToSelectedTab(3);
        click(page.requireView(), R.id.fab_add);
        // The fab only starts the member picker; the picker itself is never run, its result is
        // faked below.
        Intent select = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectMembersActivity.class.getName(), select.getComponent().getClassName());
        // Participants come back as a string array of user ids, here the single id "3".
        Intent members = new Intent().putExtra("participantList", new String[]{"3"});
        // Delivers the picked members as if the picker had finished, which makes the page create a
        // conversation and open it.
        shadowOf(home).receiveResult(select, Activity.RESULT_OK, members);
        // Kept so the second open for the same member can be compared against it.
        String id = opened();
        waitFor(() -> adapter().getListItemCount() == 1);

        // the same member again: the conversation that exists opens
        BasePresenterImpl.getEventBusManager().post(new OpenConversationForParticipantIdEvent("3"));
        // Same id and still one row: posting the event for an existing member must reuse the
        // conversation, not create a second one.
        assertEquals(id, opened());
        assertEquals(1, adapter().getListItemCount());

        // Acts as a swipe on row 0, which asks for confirmation instead of deleting at once.
        adapter().onItemDismiss(0);
        // The negative button is the one that deletes, as the empty list and empty store checked
        // below show.
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        assertTrue(await(CarbonApp.getInstance().getAppComponent().firestoreInteractor().getConversationList()).isEmpty());
    }

    @Test
    public void aConversationStartedAfterThePageIsRebuiltIsListed() {
        signIn("ada@example.com", "carbon-ada-1");
        open();
        // Waiting for the empty state first makes sure the first view finished loading before it
        // is torn down.
        waitFor(() -> page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        FragmentManager fragmentManager = page.getParentFragmentManager();
        // Detach then attach destroys and recreates the fragment's view while keeping the same
        // instance, so the page must subscribe again to later changes.
        fragmentManager.beginTransaction().detach(page).commitNow();
        fragmentManager.beginTransaction().attach(page).commitNow();
        waitFor(() -> page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);

        // Written after the rebuild, so it only shows if the rebuilt view is listening.
        await(CarbonApp.getInstance().getAppComponent().firestoreInteractor().createConversation(new ArrayList<>(Collections.singletonList(3L))));
        waitFor(() -> adapter().getListItemCount() == 1);
        // deleted again, as the other tests share the store
        adapter().onItemDismiss(0);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
    }

    @Test
    public void leavingThePageSetsTheUserOffline() {
        // User id 1 is the one whose online flag is read below, the signed-in Ada.
        signIn("ada@example.com", "carbon-ada-1");
        open();
        FirestoreInteractor firestore = CarbonApp.getInstance().getAppComponent().firestoreInteractor();
        // Opening the page must first mark the user online, otherwise the later offline check
        // would pass trivially.
        waitFor(() -> firestore.getUserDocumentRef(1).get().getResult().toObject(ChatUser.class).isOnline());
        // The chat page may sit inside a parent fragment; removing that parent, or the page when
        // it has none, is what takes the page off screen.
        home.getSupportFragmentManager().beginTransaction().remove(page.getParentFragment() != null ? page.getParentFragment() : page).commitNow();
        waitFor(() -> !firestore.getUserDocumentRef(1).get().getResult().toObject(ChatUser.class).isOnline());
    }
}
