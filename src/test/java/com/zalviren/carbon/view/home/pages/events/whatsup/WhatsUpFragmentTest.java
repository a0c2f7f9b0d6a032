/*
 * Checks under Robolectric that opening event 20 shows the news frame and hides the banner, and
 * that the event's news feed then lists one item with its title and body.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsUpFragmentTest {

    @After
    public void tearDown() {
        // JUnit calls this after each test, pass or fail, so finish runs even when an assertion
        // has thrown.
        finish();
    }

    @Test
    public void anEventWithoutAHomeLayoutShowsItsNewsAboveItsComponents() {
        start("ada@example.com", "carbon-ada-1");
        EventLandingFragment landing = openEvent(20);
        assertEquals(View.VISIBLE, landing.requireView().findViewById(R.id.frame_whats_up).getVisibility());
        assertEquals(View.GONE, landing.requireView().findViewById(R.id.frame_banner).getVisibility());
        // The feed belongs to the WhatsUpFragment nested in the landing page, so it is looked up
        // through the landing's activity rather than the landing's own view.
        RecyclerView feed = waitForFragment(landing.requireActivity(), WhatsUpFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // The feed can bind its rows after the fragment appears, so the test polls until exactly
        // one row is there before it reads any text.
        waitFor(() -> feed.getChildCount() == 1);
        assertTrue(shownTexts(feed).containsAll(java.util.List.of("Meetup moved", "We meet on the roof terrace.")));
    }
}
