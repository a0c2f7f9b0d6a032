/*
 * Drives the home screen's events page in Robolectric and checks what the user sees. It covers the
 * upcoming and past lists, opening an event's landing page, and the refer-an-event link. Each test
 * runs between start in setUp and finish in tearDown, and opens HomeActivity itself only after any
 * data change such as endEvent, so the lists are built from the changed data. The helpers dates
 * and list turn an event's stored times into the shown date line, and wait for a list fragment to
 * reach an expected number of rows.
 */
package com.zalviren.carbon.view.home.pages.events;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    /** The event's start and end as a user reads them, in the event's time zone. */
    private static String dates(long eventId) {
        // Start and end are stored as epoch-second strings, so each is parsed and converted to an
        // Instant before formatting.
        EventLocation location = EventHelper.getEvent(eventId).getEventLocation();
        // Formatting in the event's own zone with a fixed US locale makes the expected text
        // independent of the machine's zone and language, so it can be compared word for word with
        // the row.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy, h:mm a", Locale.US)
                .withZone(ZoneId.of(location.getTimezone()));
        return format.format(Instant.ofEpochSecond(Long.parseLong(location.getStartTime()))) + " – "
                + format.format(Instant.ofEpochSecond(Long.parseLong(location.getEndTime())));
    }

    private View list(Class<? extends androidx.fragment.app.Fragment> listClass, int rows) {
        View page = waitForFragment(home, listClass).requireView();
        RecyclerView recycler = page.findViewById(R.id.recycler_landing_list);
        // The list fills asynchronously, so this blocks until exactly rows children exist; with 0
        // it waits for the empty state, whose texts are then the no-data message and the refer
        // prompt.
        waitFor(() -> recycler.getChildCount() == rows);
        return page;
    }

    @Test
    public void theUsersEventsShowSoonestFirstAndATapEntersOne() {
        home = open(HomeActivity.class, new Intent());
        View upcoming = list(UpcomingEventListFragment.class, 2);
        // Soonest first means event 10 comes before event 20, and each row contributes its name
        // followed by its date line, hence four texts for two rows.
        assertEquals(List.of("Carbon Summit", dates(10), "Green Tech Meetup", dates(20)), shownTexts(upcoming));
        // With no past events, the past tab shows only the no-data text and the refer action.
        assertEquals(List.of(home.getString(R.string.no_data), home.getString(R.string.events_refer)),
                shownTexts(list(PastEventListFragment.class, 0)));

        // Row 1 is the second upcoming event, so the landing page that opens must carry that
        // event's title.
        clickRow(upcoming.findViewById(R.id.recycler_landing_list), 1);
        EventLandingFragment landing = waitForFragment(home, EventLandingFragment.class);
        assertEquals("Green Tech Meetup", ((TextView) landing.requireView().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void anEventThatHasEndedIsListedUnderPast() {
        // Ending event 20 before the activity opens moves it from the upcoming list to the past
        // list.
        endEvent(20);

        home = open(HomeActivity.class, new Intent());
        assertEquals(List.of("Carbon Summit", dates(10)), shownTexts(list(UpcomingEventListFragment.class, 1)));
        assertEquals(List.of("Green Tech Meetup", dates(20)), shownTexts(list(PastEventListFragment.class, 1)));
        // Back on the top-level events page finishes the activity instead of popping a screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void referAnEventOpensTheReferPageWithTheUserAsReferrer() {
        home = open(HomeActivity.class, new Intent());
        // The refer action in the events page's own menu must start a view intent.
        menu(waitForFragment(home, EventsFragment.class).requireView(), R.id.action_refer_event);
        Intent opened = AppDriver.nextStarted(home);
        Uri refer = opened.getData();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Clearing the query isolates the base address, so the referrer fields are checked
        // separately and their order in the query does not matter.
        assertEquals("https://events.zalviren.com/refer", refer.buildUpon().clearQuery().build().toString());
        // The four referrer parameters come from the signed-in user: id, first name, last name and
        // email.
        assertEquals(List.of("1", "Ada", "Palmer", "ada@example.com"), List.of(refer.getQueryParameter("referrer_id"),
                refer.getQueryParameter("referrer_first_name"), refer.getQueryParameter("referrer_last_name"),
                refer.getQueryParameter("referrer_email")));

        // The no-data action on the empty past list must lead to the same referral address, query
        // included, as the menu item.
        AppDriver.click(list(PastEventListFragment.class, 0), R.id.msfl_no_data_action);
        assertEquals(refer, AppDriver.nextStarted(home).getData());
    }
}
