/*
 * Robolectric test that opens the follow-us page from position 8 of event 10's component grid. It
 * checks the page title and the one account listed, and that tapping the account starts an intent
 * with that account's profile address. It then goes back through the landing fragment, whose
 * onBackPressed returns true when it handles the step, and waits until the page is no longer
 * added.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;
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
public class FollowUsToolbarFragmentTest {

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void theComponentsAccountsShowAndATapOpensOne() {
        EventLandingFragment landing = openEvent(10);
        FragmentActivity home = landing.requireActivity();
        clickRow(waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list), 8);
        FollowUsToolbarFragment page = waitForFragment(home, FollowUsToolbarFragment.class);
        // The accounts sit in a child FollowUsListFragment that is found separately from the
        // toolbar page, though its list uses the landing list's view id.
        RecyclerView accounts = waitForFragment(home, FollowUsListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> accounts.getChildCount() == 1);
        assertEquals(List.of("Follow us", "carbonsummit"), shownTexts(page.requireView()));
        clickRow(accounts, 0);
        assertEquals("https://twitter.com/carbonsummit", nextStarted(home).getDataString());
        assertTrue(landing.onBackPressed());
        // Removal is polled through isAdded instead of being asserted at once, because the page is
        // not removed at once.
        waitFor(() -> !page.isAdded());
    }
}
