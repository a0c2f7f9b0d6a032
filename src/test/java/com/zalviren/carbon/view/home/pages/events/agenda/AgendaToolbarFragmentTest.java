/*
 * Exercises an event's agenda page: its day picker, the all-sessions and my-agenda tabs, joining
 * from a session's detail, backend changes reaching the open list, the track filter, replay links
 * and joining a live stream. Each test signs in through start, opens event 10, asks the landing
 * page for component 2 with detail 102, and waits for both the agenda toolbar fragment and the
 * my-agenda tab before touching them. The helper names reads a tab adapter's item list rather than
 * its views, so rows that are not laid out still count. It skips items of list type 1, which carry
 * no session name.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomePages;
import com.zalviren.carbon.view.home.pages.events.EventScreens;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class AgendaToolbarFragmentTest {

    private HomeActivity home;
    /**
     * landing and home are set by openEvent, and agenda by openAgendaPage; a test that reopens the
     * agenda relies on openAgendaPage replacing agenda with the new fragment.
     */
    private EventLandingFragment landing;
    private AgendaToolbarFragment agenda;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    private void openEvent() {
        landing = EventScreens.openEvent(10);
        // The activity is taken from the landing fragment because EventScreens.openEvent is what
        // creates it.
        home = (HomeActivity) landing.requireActivity();
    }

    @After
    public void tearDown() {
        finish();
    }

    private void openAgenda() {
        openEvent();
        openAgendaPage();
    }

    private void openAgendaPage() {
        // Waiting for MyAgendaListFragment as well as the toolbar ensures both tabs exist before a
        // day is picked.
        landing.openComponentDetail(2, 102);
        agenda = waitForFragment(home, AgendaToolbarFragment.class);
        waitForFragment(home, MyAgendaListFragment.class);
    }

    /** The names the tab lists, time headers left out, once it has its rows. */
    private static List<String> names(Class<?> tab, HomeActivity home, int rows) {
        // The unchecked cast lets one helper serve both tab classes; callers only pass fragment
        // classes.
        RecyclerView list = waitForFragment(home, (Class<? extends androidx.fragment.app.Fragment>) tab).requireView().findViewById(R.id.recycler_agenda_list);
        // Counting adapter items, headers included, waits until the tab has loaded the picked day.
        // For example, 6 items on the second day yield three names, so the other three items are
        // type-1 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        List<String> names = new ArrayList<>();
        for (Session session : ((com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter) list.getAdapter()).getItemList()) {
            if (session.getListItemType() != 1) names.add(session.getName());
        }
        return names;
    }

    private void pickDay(int index) {
        // Days are chosen by clicking a row of the horizontal date list, with index 0 as the first
        // day.
        clickRow(agenda.requireView().findViewById(R.id.horizontalDateView), index);
    }

    @Test
    public void theAgendaShowsItsDaysBothTabsAndTheSessionsOfTheFirstDay() {
        openAgenda();
        List<String> texts = shownTexts(agenda.requireView());
        assertTrue(texts.containsAll(List.of("Agenda", "My agenda")));
        // The event spans three days, one picker row each.
        assertEquals(3, ((RecyclerView) agenda.requireView().findViewById(R.id.horizontalDateView)).getAdapter().getItemCount());
        pickDay(0);
        assertEquals(List.of("Warm-up walk"), names(AgendaListFragment.class, home, 2));
    }

    @Test
    public void pickingADayShowsItsSessionsInBothTabsAndADayWithoutJoinedOnesShowsNoData() {
        openAgenda();
        pickDay(0);
        MyAgendaListFragment myAgenda = waitForFragment(home, MyAgendaListFragment.class);
        // The first day has no joined session, so my agenda settles in the no-data state.
        waitFor(() -> myAgenda.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        pickDay(1);
        assertEquals(List.of("Opening keynote", "Measurement panel", "Hands-on lab"), names(AgendaListFragment.class, home, 6));
        // Design review is already joined for this user before the test, so it appears on the
        // second day's my agenda.
        assertEquals(List.of("Design review with Chloe"), names(MyAgendaListFragment.class, home, 2));
    }

    @Test
    public void aSessionJoinedOnItsDetailJoinsMyAgenda() {
        openAgenda();
        pickDay(1);
        names(AgendaListFragment.class, home, 6);
        RecyclerView list = waitForFragment(home, AgendaListFragment.class).requireView().findViewById(R.id.recycler_agenda_list);
        // Child 1 is the first session after the leading header row: the opening keynote, as the
        // my-agenda check below confirms.
        list.getChildAt(1).performClick();
        AgendaDetailToolbarFragment detail = waitForFragment(home, AgendaDetailToolbarFragment.class);
        menu(detail.requireView(), R.id.action_add);
        // The negative button of the reminder dialog joins without a reminder.
        HomePages.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> SessionHelper.isJoined(detail.getSession()));
        home.onBackPressed();
        // Four items: the newly joined keynote and the earlier design review, each with its header
        // row.
        assertEquals(List.of("Opening keynote", "Design review with Chloe"), names(MyAgendaListFragment.class, home, 4));
        // the agenda tab keeps the joined state through another day
        pickDay(0);
        names(AgendaListFragment.class, home, 2);
        pickDay(1);
        names(AgendaListFragment.class, home, 6);
        // The joined flag is read from the all-sessions adapter after the day was switched away
        // and back, so it must survive reloading the day's sessions, not only show on the detail
        // screen.
        assertTrue(SessionHelper.isJoined(((AgendaAdapter) list.getAdapter()).getItemList().get(1)));
    }

    @Test
    public void anOrganisersChangeToASessionReachesTheOpenAgenda() {
        openAgenda();
        pickDay(1);
        names(AgendaListFragment.class, home, 6);
        JsonObject renamed = new JsonObject();
        renamed.addProperty("name", "Opening keynote, moved");
        // Renames session 1001 on the backend while the agenda stays open; the 20-second wait
        // gives the change time to reach the list without reopening it.
        StandInBackend.updateSession(1001, renamed);
        waitFor(() -> names(AgendaListFragment.class, home, 6).contains("Opening keynote, moved"), 20_000);
    }

    /** Opens the track filter and returns its entries' check boxes. */
    private List<CheckBox> openFilter() {
        menu(agenda.requireView(), R.id.action_filter);
        // The filter is a popup window, found through Robolectric's latest popup; the event has
        // three tracks, hence three rows.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView tracks = popup.findViewById(R.id.recycler_filter_items);
        waitFor(() -> tracks.getChildCount() == 3);
        List<CheckBox> boxes = new ArrayList<>();
        // Entry 2 is the entry for sessions without a track, labelled Other sessions, as a later
        // assertion checks.
        for (int i = 0; i < 3; i++) boxes.add(tracks.getChildAt(i).findViewById(R.id.check_filter_item));
        return boxes;
    }

    private static void done() {
        // Confirms the choice in the latest popup, so openFilter must have shown it first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_filter_done).performClick();
    }

    @Test
    public void theTrackFilterHidesTheSessionsOfTheTracksTakenOff() {
        openAgenda();
        pickDay(1);
        names(AgendaListFragment.class, home, 6);
        // Unchecking the first track leaves only Measurement panel on the second day, so the
        // keynote and the lab belong to that track.
        openFilter().get(0).performClick();
        done();
        assertEquals(List.of("Measurement panel"), names(AgendaListFragment.class, home, 2));
        // sessions without a track stay, also when the agenda opens again
        pickDay(0);
        assertEquals(List.of("Warm-up walk"), names(AgendaListFragment.class, home, 2));
        home.onBackPressed();
        // Waiting until the agenda is removed keeps openAgendaPage from finding the old fragment
        // instead of the new one.
        waitFor(() -> !agenda.isAdded());
        openAgendaPage();
        pickDay(0);
        assertEquals(List.of("Warm-up walk"), names(AgendaListFragment.class, home, 2));
        CheckBox otherSessions = openFilter().get(2);
        assertEquals("Other sessions", otherSessions.getText().toString());
        // The filter state persists across reopening: the first track is still off, and the entry
        // for sessions without a track stays checked.
        assertTrue(otherSessions.isChecked());
    }

    @Test
    public void aSessionOpensItsDetailAndAPastOneItsRecording() {
        openAgenda();
        pickDay(0);
        RecyclerView list = waitForFragment(home, AgendaListFragment.class).requireView().findViewById(R.id.recycler_agenda_list);
        names(AgendaListFragment.class, home, 2);
        // Warm-up walk on the first day has already ended, so its row shows a replay link that
        // opens the recording address.
        View replay = list.getChildAt(1).findViewById(R.id.text_agenda_replay);
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("https://video.example/warm-up-walk", shadowOf(home).getNextStartedActivity().getDataString());
        // A tap on the row itself, not on the replay link, opens the session's detail.
        list.getChildAt(1).performClick();
        waitForFragment(home, AgendaDetailToolbarFragment.class);
    }

    @Test
    public void aSessionOnNowJoinsItsLiveStreamInZoom() {
        long now = System.currentTimeMillis() / 1000;
        // started today in the event's zone, so that it is listed under today
        long sinceMidnight = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Berlin")).toLocalTime().toSecondOfDay();
        JsonObject onNow = new JsonObject();
        // Starting at most ten minutes ago, and never before midnight in the event's zone, keeps
        // the session live and still on today's list. For example, at 00:04 Berlin time
        // sinceMidnight is 240, so the start is now minus 240.
        onNow.addProperty("start_time", now - Math.min(600, sinceMidnight));
        onNow.addProperty("end_time", now + 600);
        // Session 1004 is moved to now before the agenda opens, so the first load already sees it
        // live.
        StandInBackend.updateSession(1004, onNow);
        openAgenda();
        List<MeetingStatus> statuses = new ArrayList<>();
        // Collects each meeting status the Zoom SDK reports, so the test can wait for the join
        // attempt.
        ZoomSDK.getInstance().getMeetingService().addListener((status, error, internal) -> statuses.add(status));
        RecyclerView list = waitForFragment(home, AgendaListFragment.class).requireView().findViewById(R.id.recycler_agenda_list);
        // after 23:00 UTC, Berlin's today is also the first day of the summit, whose sessions join it
        int[] row = {-1};
        // Matching type plus name, as "2Warm-up walk", finds the session row rather than a header.
        // The index is kept in row[0], and the row must be laid out and show its live link before
        // it is clicked.
        waitFor(() -> list.getAdapter() != null && (row[0] = ((AgendaAdapter) list.getAdapter()).getItemList().stream()
                .map(s -> s.getListItemType() + s.getName()).collect(java.util.stream.Collectors.toList()).indexOf("2Warm-up walk")) >= 0
                && list.getChildAt(row[0]) != null && list.getChildAt(row[0]).findViewById(R.id.text_agenda_live) != null);
        list.getChildAt(row[0]).findViewById(R.id.text_agenda_live).performClick();
        // Reaching the connecting status proves that the live link started a Zoom join.
        waitFor(() -> statuses.contains(MeetingStatus.MEETING_STATUS_CONNECTING));
    }
}
