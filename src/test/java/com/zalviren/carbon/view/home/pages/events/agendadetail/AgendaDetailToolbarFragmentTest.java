/*
 * Checks a session's detail screen within event 10. It covers content and people, rows that open a
 * map or an item, and joining or leaving with or without a reminder, along with the alarm that
 * follows. It also covers full and clashing sessions, joining while offline, notes, calendar
 * export and sending a watch link. setUp signs in and opens the event; open asks HomeActivity for
 * a session's detail and waits until the fragment in the events frame has a view and has loaded
 * that session. Results are checked on screen and in the Realm copy read by stored, so a pass
 * shows the change was written, not just displayed.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.dialog;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.widget.ReminderButton;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class AgendaDetailToolbarFragmentTest {

    private HomeActivity home;
    private AgendaDetailToolbarFragment detail;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        home = (HomeActivity) openEvent(10).requireActivity();
    }

    @After
    public void tearDown() {
        finish();
    }

    private void open(long sessionId) {
        home.openAgendaDetailToolbar(sessionId);
        waitFor(() -> {
            // The fragment is looked up again on every poll, and the session id is compared, so a
            // screen still showing an earlier session does not satisfy the wait.
            detail = (AgendaDetailToolbarFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_home_events);
            return detail.getView() != null && detail.getSession() != null && detail.getSession().getId() == sessionId;
        });
    }

    private static Session stored(long sessionId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm detaches the object, so it stays readable after try-with-resources
            // closes the Realm instance.
            return realm.copyFromRealm(realm.where(Session.class).equalTo("id", sessionId).findFirst());
        }
    }

    /** Joins without a reminder: the reminder dialog, when asked, is answered with none. */
    private void join() {
        menu(detail.requireView(), R.id.action_add);
        // The reminder dialog appears only when shouldShowReminderDialog says so, and its negative
        // button joins without a reminder. On a session that is already joined, the same action
        // leaves it instead, which the join-and-leave test relies on.
        if (SessionHelper.shouldShowReminderDialog(detail.getSession())) {
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    @Test
    public void theDetailShowsTheSessionAndItsPeople() {
        open(1001);
        assertEquals("Opening keynote", ((TextView) detail.requireView().findViewById(R.id.text_title)).getText().toString());
        assertTrue(shownTexts(detail.requireView()).containsAll(java.util.List.of("Details", "People", "Why carbon data matters.")));
        RecyclerView people = waitForFragment(home, PeopleFragment.class).requireView().findViewById(R.id.recycler_people);
        // People load separately from the detail, so the test waits for the first row.
        waitFor(() -> people.getChildCount() > 0);
        assertTrue(shownTexts(people).contains("Ben Okafor"));
    }

    @Test
    public void theDetailsListTheSessionsPlaceItemsAndPropertiesWhoseRowsOpenWhatTheyName() {
        open(1001);
        // Sections fill in after loading, so all headers and values are awaited together.
        waitFor(() -> shownTexts(detail.requireView()).containsAll(java.util.List.of(
                "Locations", "Hall A", "Items", "Northwind Sensors", "Properties", "Format", "Language: English")));
        clickRow(waitForFragment(home, LocationListFragment.class).requireView().findViewById(R.id.recycler_location_list), 0);
        MapToolbarFragment map = waitForFragment(home, MapToolbarFragment.class);
        // The map lists the venue, then its levels down to the chosen location.
        assertEquals(java.util.List.of("Venue map", "Terrace", "Ground floor", "Hall A"), shownTexts(map.requireView()));
        home.onBackPressed();
        // Waiting until the map's view is gone ensures the detail is showing again before the item
        // list is searched.
        waitFor(() -> map.getView() == null);
        clickRow(waitForFragment(home, ItemListFragment.class).requireView().findViewById(R.id.recycler_item_list), 0);
        waitFor(() -> shownTexts(home).contains("Air quality sensors."));
    }

    @Test
    public void joiningWithAReminderStoresBothAndLeavingDropsTheSession() {
        open(1001);
        menu(detail.requireView(), R.id.action_add);
        // Choice 2 is fifteen minutes, stored as 15 × 60 = 900 seconds.
        shadowOf(dialog().getListView()).performItemClick(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> SessionHelper.isJoined(detail.getSession()));
        assertEquals(15 * 60, stored(1001).getSessionExchange().getReminderTime());
        // The session is joined at this point, so this second tap on the add action leaves it.
        join();
        waitFor(() -> !SessionHelper.isJoined(detail.getSession()));
        assertFalse(SessionHelper.isJoined(stored(1001)));
    }

    private ReminderButton shownReminder(String label) {
        ReminderButton[] button = {null};
        // Polls until the reminder button is visible and shows exactly the given label, then
        // returns the view found on the last poll.
        waitFor(() -> {
            button[0] = detail.requireView().findViewById(R.id.reminder_button);
            return button[0].getVisibility() == View.VISIBLE && shownTexts(button[0]).equals(java.util.List.of(label));
        });
        return button[0];
    }

    @Test
    public void aJoinedSessionsReminderIsChangedOnItsDetailsAndItsAlarmFollows() {
        open(1001);
        // The reminder button stays hidden until the session is joined.
        assertEquals(View.GONE, detail.requireView().findViewById(R.id.reminder_button).getVisibility());
        menu(detail.requireView(), R.id.action_add);
        shadowOf(dialog().getListView()).performItemClick(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReminderButton reminder = shownReminder(home.getString(R.string.reminder_option_fifteen_minutes));
        // Settling for a second and then finding the button again checks that the label survives
        // any refresh after the join.
        settle(1000);

        reminder = shownReminder(home.getString(R.string.reminder_option_fifteen_minutes));
        assertTrue(reminder.isChecked());
        reminder.performClick();
        // Choice 4 is one hour, stored as 3600 seconds.
        shadowOf(dialog().getListView()).performItemClick(4);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shownReminder(home.getString(R.string.reminder_option_one_hour));
        assertEquals(60 * 60, stored(1001).getSessionExchange().getReminderTime());
        java.util.List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // Only one alarm may remain, so the fifteen-minute one must be replaced, not added to. It
        // fires an hour before the start, in milliseconds: a start of 10,000 s gives (10,000 −
        // 3,600) × 1000 = 6,400,000 ms.
        assertEquals((stored(1001).getStartTime() - 60 * 60) * 1000L, alarms.get(0).getTriggerAtMs());
    }

    @Test
    public void aFullSessionRefusesTheJoinWithItsMessage() {
        // Session 1003 is full, so the join is refused with the join error dialog and nothing is
        // stored.
        open(1003);
        join();
        assertTrue(shownTexts(dialog().getWindow().getDecorView()).contains(home.getString(R.string.session_join_error)));
        assertFalse(SessionHelper.isJoined(stored(1003)));
    }

    @Test
    public void aClashingSessionShowsTheConflictWithTheJoinedOne() {
        open(1001);
        join();
        waitFor(() -> SessionHelper.isJoined(detail.getSession()));
        home.onBackPressed();
        open(1002);
        // Session 1002 overlaps 1001, which was just joined, so this join brings up the conflict
        // dialog.
        join();
        // Either the tag lookup or the scan in conflict may find the dialog first; the assertions
        // that follow use conflict, which requires a view.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(SessionConflictDialogFragment.class.getName()) != null
                || conflict() != null);
        SessionConflictDialogFragment conflict = conflict();
        assertTrue(shownTexts(conflict.requireView()).contains("Opening keynote"));
        // Done closes the conflict dialog without joining 1002.
        conflict.requireView().findViewById(R.id.btnDone).performClick();
        waitFor(() -> conflict() == null);
        assertFalse(SessionHelper.isJoined(stored(1002)));
    }

    /**
     * Returns the first conflict dialog fragment that still has a view, or null, so a dismissed
     * one is not counted.
     */
    private SessionConflictDialogFragment conflict() {
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionConflictDialogFragment && fragment.getView() != null) return (SessionConflictDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void offlineTheJoinIsUndoneAndTheUserTold() {
        open(1002);
        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        join();
        // The join is attempted and then undone once the request fails without a connection, and
        // the error text is shown.
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.error_no_connection)));
        assertFalse(SessionHelper.isJoined(stored(1002)));
    }

    @Test
    public void theNoteIsSavedAndExported() {
        open(1001);
        menu(detail.requireView(), R.id.action_note);
        ((EditText) dialog().findViewById(R.id.edit_input)).setText("Bring charts");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Bring charts".equals(detail.getSession().getSessionExchange().getNote()));
        assertEquals("Bring charts", stored(1001).getSessionExchange().getNote());
        menu(detail.requireView(), R.id.action_note);
        // The negative button of the note dialog exports the note: the started intent wraps, under
        // EXTRA_INTENT, an intent that carries the note text.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent share = nextStarted(home);
        assertEquals("Bring charts", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAddsTheSessionToTheCalendar() {
        open(1001);
        menu(detail.requireView(), R.id.action_share);
        Intent calendar = nextStarted(home);
        // Share starts an insert intent for a calendar event titled with the session name.
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Opening keynote", calendar.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void watchOnDesktopSendsTheLinkToTheGivenAddress() {
        open(1004);
        detail.requireView().findViewById(R.id.text_watch_on_desktop).performClick();
        // The address field is prefilled with the signed-in user's email, which the success
        // message then repeats.
        assertEquals("ada@example.com", ((EditText) dialog().findViewById(R.id.edit_input)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.watch_on_desktop_success_message, "ada@example.com")));
    }
}
