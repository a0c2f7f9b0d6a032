/*
 * Tests the meeting detail page from both sides, with Ada signed in. In the first test, a meeting
 * Ben offers her is declined. In the second, a meeting she offers Ben shows his acceptance as it
 * arrives and is then cancelled. openMeetings must run before openMeeting, which reads the fields
 * it sets. Ben's backend record confirms each outcome.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragmentTest.offer;
import static com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragmentTest.openFriend;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetingDetailFragmentTest {

    /**
     * The first four texts shown on the detail page, the same in both tests since both use offer
     * with the same name.
     */
    private static final List<String> SHOWN = List.of("Stand tour", "Monday, Jun 3, 10:00 AM – 10:30 AM", "Hall A", "With Ben Okafor");

    private HomeActivity home;
    private RecyclerView meetings;

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /** Opens the signed-in Ada's meetings with Ben. */
    private void openMeetings() {
        // Relies on signIn having run first.
        home = home();
        ((TabLayout) openFriend(home).requireView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        meetings = waitForFragment(home, MeetingListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
    }

    private MeetingDetailFragment openMeeting() {
        // Waits for exactly one meeting row; the 20 seconds cover an offer that reaches the app
        // after the list has opened.
        waitFor(() -> meetings.getChildCount() == 1, 20_000);
        clickRow(meetings, 0);
        return waitForFragment(home, MeetingDetailFragment.class);
    }

    private static JsonArray bensMeetings() {
        // Reads user 2's view of the connection to user 1.
        return StandInBackend.callAs(2, "GET", "connections/1", null).getAsJsonObject("connection").getAsJsonArray("meetings");
    }

    @Test
    public void aMeetingOfferedToTheUserIsDeclined() {
        signIn("ada@example.com", "carbon-ada-1");
        // Posted before the list opens, so its first load includes the offer.
        StandInBackend.callAs(2, "POST", Routes.MEETINGS, offer(1, "Stand tour"));
        openMeetings();
        View page = openMeeting().requireView();
        // Texts 4 to 6 are the status and the two answers offered to the invitee.
        assertEquals(List.of("Waiting for an answer", "Accept", "Decline"), shownTexts(page).subList(4, 7));
        assertEquals(SHOWN, shownTexts(page).subList(0, 4));

        click(page, R.id.text_meeting_decline);
        // After declining, only the Declined status follows the four fixed texts.
        waitFor(() -> shownTexts(page).subList(4, shownTexts(page).size()).equals(List.of("Declined")), 20_000);
        assertEquals("declined", bensMeetings().get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void theUsersOwnOfferShowsTheOtherUsersAnswerAndIsCancelled() {
        signIn("ada@example.com", "carbon-ada-1");
        openMeetings();
        // Ada's offer, which her app is told of
        long meetingId = StandInBackend.callAs(1, "POST", Routes.MEETINGS, offer(2, "Stand tour")).getAsJsonObject("meeting").get("id").getAsLong();
        MeetingDetailFragment detail = openMeeting();
        View page = detail.requireView();
        // The sender gets only a cancel action, not accept or decline.
        assertEquals(List.of("Waiting for an answer", "Cancel meeting"), shownTexts(page).subList(4, 6));

        // Ben accepts on his app
        JsonObject answer = new JsonObject();
        answer.addProperty("meeting_id", meetingId);
        answer.addProperty("accept", true);
        StandInBackend.callAs(2, "POST", Routes.MEETING_RESPOND, answer);
        // The status updates in place on the open page, without reopening it.
        waitFor(() -> shownTexts(page).contains("Accepted"), 20_000);

        click(page, R.id.text_meeting_cancel);
        // Cancelling closes the detail page and removes the row from the list.
        waitFor(() -> detail.getView() == null && meetings.getAdapter().getItemCount() == 0);
        // The cancelled meeting is removed from the backend, not just marked.
        assertEquals(0, bensMeetings().size());
    }
}
