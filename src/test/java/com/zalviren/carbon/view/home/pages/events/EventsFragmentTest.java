package com.zalviren.carbon.view.home.pages.events;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomePages;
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
        EventLocation location = EventHelper.getEvent(eventId).getEventLocation();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy, h:mm a", Locale.US)
                .withZone(ZoneId.of(location.getTimezone()));
        return format.format(Instant.ofEpochSecond(Long.parseLong(location.getStartTime()))) + " – "
                + format.format(Instant.ofEpochSecond(Long.parseLong(location.getEndTime())));
    }

    private View list(Class<? extends androidx.fragment.app.Fragment> listClass, int rows) {
        View page = waitForFragment(home, listClass).requireView();
        RecyclerView recycler = page.findViewById(R.id.recycler_landing_list);
        waitFor(() -> recycler.getChildCount() == rows);
        return page;
    }

    @Test
    public void theUsersEventsShowSoonestFirstAndATapEntersOne() {
        home = open(HomeActivity.class, new Intent());
        View upcoming = list(UpcomingEventListFragment.class, 2);
        assertEquals(List.of("Carbon Summit", dates(10), "Green Tech Meetup", dates(20)), shownTexts(upcoming));
        assertEquals(List.of(home.getString(R.string.no_data)), shownTexts(list(PastEventListFragment.class, 0)));

        clickRow(upcoming.findViewById(R.id.recycler_landing_list), 1);
        EventLandingFragment landing = waitForFragment(home, EventLandingFragment.class);
        assertEquals("Green Tech Meetup", ((TextView) landing.requireView().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void anEventThatHasEndedIsListedUnderPast() {
        long now = System.currentTimeMillis() / 1000;
        JsonObject location = new JsonObject();
        location.addProperty("start_time", String.valueOf(now - 2 * 86400));
        location.addProperty("end_time", String.valueOf(now - 60));
        location.addProperty("timezone", "Europe/Oslo");
        JsonObject changes = new JsonObject();
        changes.add("event_location", location);
        StandInBackend.updateEvent(20, changes);
        HomePages.await(HomeActivity.getHomeControllerComponent().eventInteractor().getMyEvents());

        home = open(HomeActivity.class, new Intent());
        assertEquals(List.of("Carbon Summit", dates(10)), shownTexts(list(UpcomingEventListFragment.class, 1)));
        assertEquals(List.of("Green Tech Meetup", dates(20)), shownTexts(list(PastEventListFragment.class, 1)));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
