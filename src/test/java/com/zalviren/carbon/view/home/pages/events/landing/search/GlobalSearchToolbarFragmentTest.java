/*
 * Drives the event's global search page in a Robolectric-run home activity. setUp opens event 10,
 * taps the landing's search action and keeps the search view, result list and history frame that
 * every test and helper reads. The search helper first clears the query so the history frame
 * shows. It then submits and waits for the frame to hide, which the tests take as the results
 * being in. Tests cover result kinds, the empty state, reusing and clearing history, the filter
 * popup, the page each kind of result opens, and joining a session from its row.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.dialog;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.adapter.GlobalSearchAdapter;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchToolbarFragmentTest {

    private HomeActivity home;
    private GlobalSearchToolbarFragment search;
    private SearchView searchView;
    private RecyclerView results;
    /**
     * Set once in setUp and shared by the helpers; history is the frame whose visibility separates
     * an empty query (shown) from a typed or submitted one (gone).
     */
    private View history;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        EventLandingFragment landing = openEvent(10);
        home = (HomeActivity) landing.requireActivity();
        // The search page is reached through the landing's menu, so its fragment is waited for
        // before any of its views are looked up.
        menu(landing.requireView(), R.id.action_search);
        search = waitForFragment(home, GlobalSearchToolbarFragment.class);
        searchView = search.requireView().findViewById(R.id.search_view);
        results = search.requireView().findViewById(R.id.recycler_global_search_list);
        history = search.requireView().findViewById(R.id.frame_search_history);
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Submits the query and returns the kinds of results it found, headers left out. */
    private List<String> search(String query) {
        // Clearing without submitting first brings the history frame back, so the wait after the
        // submit cannot be met by the frame left hidden by an earlier search, which would read
        // stale results.
        searchView.setQuery("", false);
        waitFor(() -> history.getVisibility() == View.VISIBLE);
        // true submits the query; the history frame hiding is the sign that the new results are
        // bound.
        searchView.setQuery(query, true);
        waitFor(() -> history.getVisibility() == View.GONE);
        List<String> kinds = new ArrayList<>();
        for (GlobalSearchItem item : ((GlobalSearchAdapter) results.getAdapter()).getItemList()) {
            // Track items are headers and are left out, so 'hall' reports Announcement and Region
            // even though the adapter holds four rows, two of them headers.
            if (!(item instanceof Track)) kinds.add(item.getClass().getSimpleName());
        }
        return kinds;
    }

    @Test
    public void aQueryFindsSessionsAnnouncementsAttendeesItemsSocialAccountsAndRegions() {
        // Kinds come back in adapter order: one query can hit one kind or two, such as an
        // announcement and a region, or an attendee and an item.
        assertEquals(List.of("Session"), search("keynote"));
        assertEquals(List.of("Announcement", "Region"), search("hall"));
        assertEquals(List.of("Attendee", "Item"), search("northwind"));
        assertEquals(List.of("SocialAccount"), search("carbonsummit"));
    }

    @Test
    public void aQueryWithoutMatchesShowsNoData() {
        assertEquals(List.of(), search("zzz"));
        // The view state is checked as well as the list, because an empty list alone does not show
        // which state the page is in.
        assertEquals(MultiStateFrameLayout.STATE_NO_DATA, search.getViewState());
    }

    private RecyclerView historyList() {
        return history.findViewById(R.id.recycler_search_history);
    }

    @Test
    public void anEmptyQueryShowsTheHistoryWhoseQueriesRunAgainAndCanBeCleared() {
        // Running a search once is what puts 'keynote' into the history; the empty query then
        // lists it as the only row.
        search("keynote");
        searchView.setQuery("", false);
        waitFor(() -> history.getVisibility() == View.VISIBLE && historyList().getChildCount() == 1);
        assertEquals("keynote", ((TextView) historyList().getChildAt(0)).getText().toString());
        historyList().getChildAt(0).performClick();
        // Tapping the history row runs its query again, giving two adapter rows: the header and
        // the one session.
        waitFor(() -> history.getVisibility() == View.GONE && results.getAdapter().getItemCount() == 2);

        search.requireView().findViewById(R.id.image_options).performClick();
        // The options button opens a PopupMenu, and its clear item is fired through the
        // Robolectric shadow's click listener instead of a tap on a shown menu.
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(R.id.action_clear));
        waitFor(() -> historyList().getAdapter().getItemCount() == 0);
    }

    @Test
    public void aListRefreshDoesNotSaveATypedQueryToTheHistory() {
        // false only types the query, yet the history frame still hides, so the results show
        // without a submit.
        searchView.setQuery("keynote", false);
        waitFor(() -> history.getVisibility() == View.GONE);
        // An UpdateSessionListEvent is posted on the shared event bus while the query is typed,
        // and settle gives the refresh time to act.
        BasePresenterImpl.getEventBusManager().post(new UpdateSessionListEvent());
        settle(1000);
        searchView.setQuery("", false);
        waitFor(() -> history.getVisibility() == View.VISIBLE);
        settle(300);
        // Only a submitted query may enter the history, so neither the typing nor the refresh may
        // add one.
        assertEquals(0, historyList().getAdapter().getItemCount());
    }

    /** Opens a new filter popup and returns the check box of the feature. */
    private CheckBox openFilter(String feature) {
        // The previous popup is kept so the wait can tell the new one apart; a filter popup still
        // showing from an earlier call would otherwise meet the condition at once.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        search.requireView().findViewById(R.id.image_filter).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof FilterPopupWindow
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        RecyclerView features = popup().findViewById(R.id.recycler_filter_items);
        // Feature rows are bound after the popup shows, so the loop waits for at least one child
        // first.
        waitFor(() -> features.getChildCount() > 0);
        for (int i = 0; i < features.getChildCount(); i++) {
            CheckBox box = features.getChildAt(i).findViewById(R.id.check_filter_item);
            // Matches on the check box's label; a feature with no row ends in an AssertionError
            // naming it.
            if (box.getText().toString().equals(feature)) return box;
        }
        throw new AssertionError("no feature " + feature);
    }

    private static View popup() {
        // Always reads the newest popup window, so calls after openFilter see the one it opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theFilterHidesTheFeaturesTakenOffAndPutsThemBack() {
        search("hall");
        // Tapping Locations unchecks it, as the later isChecked shows, and the popup's count reads
        // '1 Items' before done is tapped.
        openFilter("Locations").performClick();
        assertEquals("1 Items", ((TextView) popup().findViewById(R.id.text_filter_count)).getText().toString());
        popup().findViewById(R.id.text_filter_done).performClick();
        // With Locations off, 'hall' loses its region and that header: four rows (two headers,
        // announcement, region) become two, the header at index 0 and the announcement at index 1.
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertTrue(((GlobalSearchAdapter) results.getAdapter()).getItemList().get(1) instanceof Announcement);
        CheckBox locations = openFilter("Locations");
        // A new popup keeps Locations unchecked, and checking it again brings all four rows back.
        assertFalse(locations.isChecked());
        locations.performClick();
        popup().findViewById(R.id.text_filter_done).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 4);
    }

    /** Taps the first result of the given kind that the query finds. */
    private void open(String query, Class<?> kind) {
        // Searches first, then clicks the first item of the kind by its position in the full
        // adapter list, headers included.
        search(query);
        List<GlobalSearchItem> items = ((GlobalSearchAdapter) results.getAdapter()).getItemList();
        for (int i = 0; i < items.size(); i++) {
            if (kind.isInstance(items.get(i))) {
                clickRow(results, i);
                return;
            }
        }
        fail("no " + kind.getSimpleName() + " for " + query);
    }

    private void openedAndBack(Class<? extends Fragment> page) {
        // Waits for the page the result opened, then goes back and settles so the search page is
        // on top for the next open.
        waitForFragment(home, page);
        home.onBackPressed();
        settle(100);
    }

    @Test
    public void eachKindOfResultOpensItsPage() {
        // Each open runs a fresh search, since going back returns to the search page.
        open("keynote", Session.class);
        openedAndBack(AgendaDetailToolbarFragment.class);
        open("northwind", Item.class);
        openedAndBack(CustomDetailToolbarFragment.class);
        open("ben", Attendee.class);
        openedAndBack(ConnectionDetailToolbarFragment.class);
        // This attendee opens a user dialog instead of a connection page, so the dialog is
        // dismissed instead of backed out of.
        open("chloe", Attendee.class);
        waitFor(() -> userDialog() != null);
        userDialog().dismiss();
        // The two region queries lead to different pages: one to the map page and the other to the
        // map list page.
        open("hall", Region.class);
        openedAndBack(MapToolbarFragment.class);
        open("lab room", Region.class);
        openedAndBack(MapListToolbarFragment.class);
        open("carbonsummit", SocialAccount.class);
        // A social account result starts an activity whose data is the account's web address, read
        // through nextStarted.
        assertEquals("https://twitter.com/carbonsummit", nextStarted(home).getDataString());
    }

    private UserDialogFragment userDialog() {
        // Scans the activity's fragments on each call, so the wait above succeeds once the dialog
        // is added; null while it is not.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserDialogFragment) return (UserDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void aSessionIsJoinedFromItsRow() {
        search("keynote");
        // Child 1 is the session row, with its track header at child 0; the add control shows
        // before joining and goes away after.
        View add = results.getChildAt(1).findViewById(R.id.text_search_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The join needs the confirmation dialog's positive button.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> results.getChildAt(1).findViewById(R.id.text_search_add).getVisibility() == View.GONE);
        // The join is checked in the default Realm as well as on screen: session 1001 must read as
        // joined. try-with-resources closes the Realm instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(SessionHelper.isJoined(realm.where(Session.class).equalTo("id", 1001L).findFirst()));
        }
    }
}
