/*
 * Opens event 10's overview from the first row of its components list, then checks the shown name,
 * date range and place. The date is matched by a pattern instead of a fixed string, because the
 * wall-clock hours depend on the time zone offset on the seeded dates.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventOverviewFragmentTest {

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void theOverviewShowsTheEventsNameDatesInItsTimeZoneAndPlace() {
        EventLandingFragment landing = openEvent(10);
        RecyclerView components = waitForFragment(landing.requireActivity(), ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // Row 0 of the components list opens the overview.
        clickRow(components, 0);
        List<String> texts = shownTexts(waitForFragment(landing.requireActivity(), EventOverviewFragment.class).requireView());
        assertEquals("Carbon Summit", texts.get(0));
        // Seeded at 08:00 and 00:00 UTC: Berlin's wall times are an hour or two later.
        assertTrue(texts.get(1), texts.get(1).matches("\\w{3}, \\w{3} \\d+, \\d{4}, (9|10):00 AM – \\w{3}, \\w{3} \\d+, \\d{4}, (1|2):00 AM"));
        // Texts 2 and 3 are the venue and its address, in that order.
        assertEquals(List.of("Hall A", "Alexanderplatz 1, Berlin"), texts.subList(2, 4));
    }
}
