/*
 * Robolectric tests for the landing page of event 10, which setUp enters with enter() and reads
 * before loading has finished. loaded() waits for the full grid of ten components and a hidden
 * loading popup, and it is the common first step. The tests then cover the loading popup, activity
 * recreation, manual and pushed refreshes, search, leaving the event, what each component tile
 * opens, an unknown component type and the store-review prompt. Backend changes go through
 * StandInBackend.updateEvent and show up as a changed title.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.dialog;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventScreens;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class EventLandingFragmentTest {

    private HomeActivity home;
    private EventLandingFragment landing;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        home = enter(10);
        landing = waitForFragment(home, EventLandingFragment.class);
    }

    @After
    public void tearDown() {
        finish();
    }

    /**
     * Reads a TextView of the landing by id as a plain string; the tests use it for the title and
     * the date.
     */
    private String text(int id) {
        return ((TextView) landing.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aPartlyLoadedEventLoadsBehindItsPopupIntoTheLayoutItsPreferencePicks() {
        // Right after setUp the loading popup is still up while the title is already shown, so the
        // event is only partly loaded at this point.
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertEquals("Carbon Summit", text(R.id.text_title));
        loaded();
        assertFalse(popup.isShowing());
        // Once loading ends, only the banner frame of the two header frames is shown.
        assertEquals(View.VISIBLE, landing.requireView().findViewById(R.id.frame_banner).getVisibility());
        assertEquals(View.GONE, landing.requireView().findViewById(R.id.frame_whats_up).getVisibility());
        // The date must read as an abbreviated weekday, an abbreviated month and day, then a whole
        // hour in the morning, since the pattern allows only :00 and AM.
        assertTrue(text(R.id.text_date).matches("\\w{3}, \\w{3} \\d+, \\d+:00 AM"));
        RecyclerView banners = waitForFragment(home, BannersFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        assertEquals(1, banners.getChildCount());
        // The single banner opens the announcements page.
        banners.getChildAt(0).performClick();
        waitForFragment(home, AnnouncementsToolbarFragment.class);
    }

    @Test
    public void theHomeScreenIsRecreatedWithTheEventsBanners() {
        loaded();
        waitForFragment(home, BannersFragment.class);
        // recreate returns a new HomeActivity, and the banners are looked up in that new instance
        // rather than the old one.
        HomeActivity recreated = (HomeActivity) AppDriver.recreate(home);
        waitForFragment(recreated, BannersFragment.class);
    }

    private static PopupWindow popup() {
        // Returns the latest popup window recorded for the whole application, read again on each
        // call, so a later popup replaces the one seen before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until the event is loaded and its components are shown; returns their grid. */
    private RecyclerView loaded() {
        RecyclerView components = waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // Requires all ten tiles in the adapter, at least one laid-out child and the loading popup
        // hidden, so callers act on a fully loaded page.
        waitFor(() -> components.getAdapter().getItemCount() == 10 && components.getChildCount() > 0 && !popup().isShowing());
        return components;
    }

    private void menu(int itemId) {
        // This member has the same name as the statically imported menu and hides it inside the
        // class, so the call must be qualified with EventScreens.
        EventScreens.menu(landing.requireView(), itemId);
    }

    /**
     * Builds the change object that the updateEvent calls take, holding only a new name.
     */
    private static JsonObject renamed(String name) {
        JsonObject changes = new JsonObject();
        changes.addProperty("name", name);
        return changes;
    }

    @Test
    public void refreshLoadsTheEventAgainFromTheBackend() {
        loaded();
        StandInBackend.updateEvent(10, renamed("Carbon Summit Live"));
        // The refresh menu item reloads the event, so the new title appears without leaving the
        // page.
        menu(R.id.action_refresh);
        waitFor(() -> text(R.id.text_title).equals("Carbon Summit Live"));
    }

    @Test
    public void returningToTheLandingPageTakesTheOrganisersHardRefresh() {
        loaded();
        StandInBackend.updateEvent(10, renamed("Carbon Summit Live"));
        // Component type 1 with id 101 opens the overview page; backing out to the landing loads
        // the event again and picks up the rename.
        landing.openComponentDetail(1, 101);
        waitForFragment(home, EventOverviewFragment.class);
        assertTrue(landing.onBackPressed());
        waitFor(() -> text(R.id.text_title).equals("Carbon Summit Live"));
    }

    @Test
    public void anOrganisersChangeToTheEventReachesTheOpenLandingBehindItsLoadingPopup() {
        loaded();
        StandInBackend.updateEvent(10, renamed("Carbon Summit Live"));
        // With no tap, the change alone must bring the loading popup back, so this wait gets the
        // larger 20_000 bound. The next wait needs the popup gone and the new title shown.
        waitFor(() -> popup().isShowing(), 20_000);
        waitFor(() -> !popup().isShowing() && text(R.id.text_title).equals("Carbon Summit Live"));
    }

    @Test
    public void searchOpensTheEventsSearch() {
        loaded();
        menu(R.id.action_search);
        waitForFragment(home, GlobalSearchToolbarFragment.class);
    }

    @Test
    public void leavingTheEventAfterConfirmingGoesToTheEventsHome() {
        // Leaving starts from the toolbar child at index 1, and the confirm dialog that follows is
        // accepted.
        loaded();
        ((Toolbar) landing.requireView().findViewById(R.id.toolbar)).getChildAt(1).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForFragment(home, EventsFragment.class);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Leaving clears the inside flag of event 10 in the store.
            assertFalse(realm.where(Event.class).equalTo("id", 10L).findFirst().isInside());
        }
    }

    @Test
    public void eachComponentOpensItsPage() {
        RecyclerView components = loaded();
        // Array positions match tile positions in the grid. null marks the three tiles that start
        // something other than a fragment, and those are tapped after the loop.
        Class<?>[] pages = {EventOverviewFragment.class, AgendaToolbarFragment.class, AttendeeListFragment.class,
                AnnouncementsToolbarFragment.class, CustomComponentListFragment.class, null, null, null,
                FollowUsToolbarFragment.class, MapToolbarFragment.class};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) continue;
            clickRow(components, i);
            waitForFragment(home, (Class<? extends Fragment>) pages[i]);
            // onBackPressed must report that the landing handled the step, and settle gives the
            // page time to close before the next tile.
            assertTrue(landing.onBackPressed());
            settle(100);
        }
        clickRow(components, 5);
        // Position 5 starts WallActivity, position 6 an intent whose data is checked, and position
        // 7 a Zoom meeting.
        assertEquals(WallActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        clickRow(components, 6);
        assertEquals("about:blank", nextStarted(home).getDataString());
        List<MeetingStatus> statuses = new ArrayList<>();
        // The meeting listener is added before the tap so that the connecting status it reports is
        // recorded.
        ZoomSDK.getInstance().getMeetingService().addListener((status, error, internal) -> statuses.add(status));
        clickRow(components, 7);
        waitFor(() -> statuses.contains(MeetingStatus.MEETING_STATUS_CONNECTING));
    }

    @Test
    public void anUnknownComponentTypeOpensNothing() {
        loaded();
        // After type 11 is opened and the page settles, the outer frame must hold no child and no
        // activity may have been started.
        landing.openComponentDetail(11, 101);
        settle(200);
        assertEquals(0, ((ViewGroup) landing.requireView().findViewById(R.id.frame_event_landing_outer)).getChildCount());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void aPositiveReviewIsSentAndOpensTheStore() {
        CarbonReviewManager reviewManager = CarbonApp.getInstance().getAppComponent().carbonReviewManager();
        // Forty login increments before loading bring up the review dialog when the user backs out
        // of the overview page.
        for (int i = 0; i < 40; i++) reviewManager.increaseLoginCount();
        loaded();
        landing.openComponentDetail(1, 101);
        waitForFragment(home, EventOverviewFragment.class);
        landing.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming starts an intent with a market scheme address, and afterwards the review
        // manager no longer reports a review to be sent.
        assertTrue(nextStarted(home).getDataString().startsWith("market://details?id="));
        assertFalse(reviewManager.willBeSent());
    }
}
