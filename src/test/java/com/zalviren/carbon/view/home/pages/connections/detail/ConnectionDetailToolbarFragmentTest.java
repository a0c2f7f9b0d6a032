/*
 * Tests a friend's detail screen and supplies helpers that the meeting and chat tests reuse.
 * openFriend walks from the connections tab to the detail page. offer builds the body of a meeting
 * proposal for the backend, and connectChloeWithBen makes two seeded users mutual connections. The
 * tests cover saving a note, the accounts, shared events and meetings tabs, the toolbar entries
 * for chatting and requesting a meeting, bookmarking, and saving to the phone's contacts. Each
 * effect is confirmed by reading the backend, an interactor, or the intent the screen starts.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.events.EventScreens;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetailToolbarFragmentTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /** Lets the connections tab load the user's one friend and taps their row. */
    public static ConnectionDetailToolbarFragment openFriend(HomeActivity home) {
        ConnectionsFragment connections = waitForFragment(home, ConnectionsFragment.class);
        RecyclerView friends = connections.requireView().findViewById(R.id.recycler_connections);
        // Refreshing forces a load from the backend rather than relying on what is already stored.
        connections.onRefresh();
        // Waits for exactly one row, so this helper only fits users with a single connection; with
        // none or two it times out.
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        // Selects the connections tab before tapping, as a user would see it.
        home.goToSelectedTab(1);
        clickRow(friends, 0);
        return waitForFragment(home, ConnectionDetailToolbarFragment.class);
    }

    /** A meeting offer as the user's app sends it: Monday 3 June 2030, 10:00 in Berlin, for half an hour. */
    public static JsonObject offer(long targetId, String name) {
        JsonObject offer = new JsonObject();
        // target_id is the recipient's id; the sender is whoever callAs posts as.
        offer.addProperty("target_id", targetId);
        offer.addProperty("name", name);
        // The meeting lists render this as 10:00 AM – 10:30 AM, the end coming from the
        // 1800-second duration below.
        offer.addProperty("start_time", 1906704000L);
        offer.addProperty("duration", 1800);
        offer.addProperty("location", "Hall A");
        offer.addProperty("timezone", "Europe/Berlin");
        return offer;
    }

    /**
     * Waits until the page's list has laid out exactly rows children, so the assertions that
     * follow read a filled list.
     */
    private static RecyclerView list(Fragment page, int rows) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void aFriendsDetailAndTheNoteKeptOnThem() {
        HomeActivity home = start("ada@example.com", "carbon-ada-1");
        ConnectionDetailToolbarFragment detail = openFriend(home);
        // The first seven shown texts are the header fields followed by the note section's label
        // and save button.
        assertEquals(Arrays.asList("Ben Okafor", "Engineer", "Contoso", "Lagos", "Builds sensors.", home.getString(R.string.notes),
                home.getString(R.string.save)), shownTexts(detail.requireView()).subList(0, 7));
        type(detail.requireView(), R.id.edit_connection_note, "Met at the summit");
        click(detail.requireView(), R.id.text_connection_note_save);
        // the backend keeps it
        ConnectionInteractor connectionInteractor = HomeActivity.getHomeControllerComponent().connectionInteractor();
        // Polls through the app's interactor, which fetches from the backend, until any exchange
        // carries the note; await blocks on each call.
        waitFor(() -> await(connectionInteractor.getConnection(2)).getExchanges().stream().anyMatch(e -> "Met at the summit".equals(e.getNote())));
    }

    @Test
    public void aFriendsPagesListTheirAccountsTheirMeetingsAndTheEventsTheTwoShare() {
        EventScreens.start("ada@example.com", "carbon-ada-1");
        // User 2 offers Ada (user 1) a meeting before her screens open, so the meetings tab has
        // exactly one row.
        StandInBackend.callAs(2, "POST", Routes.MEETINGS, offer(1, "Stand tour"));
        // entering the summit stores its attendees, Ben among them
        HomeActivity home = (HomeActivity) EventScreens.openEvent(10).requireActivity();
        home.openEventsHome();
        ConnectionDetailToolbarFragment detail = openFriend(home);
        TabLayout tabs = detail.requireView().findViewById(R.id.tab_layout);
        // The tab order fixes the indices used below: 1 is events together and 2 is meetings.
        assertEquals(List.of("Accounts", "Events together", "Meetings"), shownTexts(tabs));

        RecyclerView accounts = list(waitForFragment(home, UserAccountListFragment.class), 2);
        // Each account row contributes two texts: the service label and the profile URL.
        assertEquals(List.of("LinkedIn", "https://linkedin.com/in/ben-okafor", "Twitter", "https://twitter.com/benokafor"), shownTexts(accounts));
        clickRow(accounts, 0);
        // The expected URL is built with the same helper and arguments the row uses, so only the
        // wiring is tested.
        assertEquals(AccountHelper.getListItemOpenUrl(7, "ben-okafor"), nextStarted(home).getDataString());

        tabs.getTabAt(2).select();
        RecyclerView meetings = list(waitForFragment(home, MeetingListFragment.class), 1);
        // An offer the user received and has not answered shows as waiting.
        assertEquals(List.of("Stand tour", "Monday, Jun 3, 10:00 AM – 10:30 AM", "Waiting for an answer"), shownTexts(meetings));
        clickRow(meetings, 0);
        MeetingDetailFragment meeting = waitForFragment(home, MeetingDetailFragment.class);
        assertEquals("Stand tour", ((Toolbar) meeting.requireView().findViewById(R.id.toolbar)).getTitle().toString());
        home.onBackPressed();
        // Waits for the detail page to close before switching tabs, so the next lookup finds the
        // list and not the meeting.
        waitFor(() -> meeting.getView() == null);

        tabs.getTabAt(1).select();
        RecyclerView events = list(waitForFragment(home, TogetherEventListFragment.class), 1);
        assertEquals("Carbon Summit", shownTexts(events).get(0));
        clickRow(events, 0);
        // Tapping a shared event moves home to page 0 and opens that event's landing page.
        waitFor(() -> home.getHomePageItemId() == 0);
        waitForFragment(home, EventLandingFragment.class);
    }

    /**
     * Chloe asks Ben to connect and he accepts: the chat tests talk as the two (the chat store
     * outlives a test, and the chat list's tests read as Ada).
     */
    public static void connectChloeWithBen() {
        // The first call is the request and the second its acceptance; together they make the pair
        // mutual connections.
        StandInBackend.connect(3, 2);
        StandInBackend.connect(2, 3);
    }

    @Test
    public void theMenuOpensTheChatWithTheFriendToMessageOrToRequestAMeeting() {
        // Signs in without opening a screen; home() below opens it after the connection exists.
        signIn("chloe@example.com", "carbon-chloe-3");
        connectChloeWithBen();
        HomeActivity home = home();
        View page = openFriend(home).requireView();

        menu(page, R.id.action_message);
        Intent chat = nextStarted(home);
        // Messaging moves the home screen to page 3 as well as starting the chat.
        assertEquals(3, home.getHomePageItemId());
        // The default of true makes the check fail if the extra is missing, not only if it is
        // true.
        assertFalse(chat.getBooleanExtra("openMeetingRequest", true));
        String conversationId = chat.getStringExtra("conversationId");
        List<Long> members = await(CarbonApp.getInstance().getAppComponent().firestoreInteractor().getConversation(conversationId)).getMemberIds();
        // The conversation must hold exactly the two users, 2 and 3.
        assertTrue(members.containsAll(List.of(2L, 3L)) && members.size() == 2);

        // Returns to the connections tab so the detail page's menu is showing again before the
        // second entry is picked.
        home.goToSelectedTab(1);
        menu(page, R.id.action_request_meeting);
        Intent meetingChat = nextStarted(home);
        // Requesting a meeting reuses the same conversation rather than opening a new one.
        assertEquals(conversationId, meetingChat.getStringExtra("conversationId"));
        waitForFragment(launch(MessageListActivity.class, meetingChat), RequestMeetingFragment.class);
    }

    @Test
    public void theMenuBookmarksTheFriendAndSavesThemToThePhonesContacts() {
        HomeActivity home = start("ada@example.com", "carbon-ada-1");
        View page = openFriend(home).requireView();

        menu(page, R.id.action_bookmark);
        waitFor(() -> {
            JsonArray exchanges = StandInBackend.callAs(1, "GET", "connections/2", null).getAsJsonObject("connection").getAsJsonArray("exchanges");
            // Exactly one exchange, bookmarked, shows the menu tap reached the backend once.
            return exchanges.size() == 1 && exchanges.get(0).getAsJsonObject().get("is_bookmarked").getAsBoolean();
        });
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The icon's drawable is swapped for the filled one once the bookmark is stored.
        waitFor(() -> shadowOf(toolbar.getMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId() == R.drawable.ic_bookmark_filled);

        menu(page, R.id.action_save_contact);
        // The contacts screen is started for a result, so it is read from the queue of activities
        // started for results.
        ShadowActivity.IntentForResult contact = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, contact.intent.getAction());
        assertEquals("Ben Okafor", contact.intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Contoso", contact.intent.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
    }
}
