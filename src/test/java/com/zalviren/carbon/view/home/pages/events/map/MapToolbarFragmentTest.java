/*
 * Checks the event's map pages in a Robolectric-run home: one opened straight from the landing by
 * its component, and two reached through the global search's region results. openRegion submits a
 * query, waits for the history frame to hide and clicks the first Region in the adapter. The
 * region decides the page: the map page with that region's tab chosen, or a list page for a region
 * without a map.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.adapter.GlobalSearchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapToolbarFragmentTest {

    private EventLandingFragment landing;
    private HomeActivity home;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        landing = openEvent(10);
        home = (HomeActivity) landing.requireActivity();
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Searches the event from its landing and taps the region result. */
    private void openRegion(String query) {
        menu(landing.requireView(), R.id.action_search);
        View search = waitForFragment(home, GlobalSearchToolbarFragment.class).requireView();
        RecyclerView results = search.findViewById(R.id.recycler_global_search_list);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(query, true);
        // The history frame hiding is taken as the results being in.
        waitFor(() -> search.findViewById(R.id.frame_search_history).getVisibility() == View.GONE);
        List<?> items = ((GlobalSearchAdapter) results.getAdapter()).getItemList();
        // indexOf of the first Region gives its adapter position, headers included; get throws if
        // the query found no region.
        clickRow(results, items.indexOf(items.stream().filter(Region.class::isInstance).findFirst().get()));
    }

    @Test
    public void theMapComponentShowsItsMapsTheFirstChosen() {
        // Opened without a search, so no region is named and the first tab is expected to be
        // chosen.
        landing.openComponentDetail(10, 110);
        View page = waitForFragment(home, MapToolbarFragment.class).requireView();
        assertEquals(List.of("Venue map", "Terrace", "Ground floor"), shownTexts(page));
        assertEquals(0, ((TabLayout) page.findViewById(R.id.tab_layout_map)).getSelectedTabPosition());
        ImageView image = page.findViewById(R.id.image_map);
        waitFor(() -> image.getDrawable() != null);
        // The image is compared by the drawable resource the shadow says it was made from, after
        // waiting for it to be set.
        assertEquals(R.drawable.ic_placeholder_map, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRegionResultShowsTheMapItIsOnWithItsName() {
        openRegion("hall");
        View page = waitForFragment(home, MapToolbarFragment.class).requireView();
        // The region adds its own name to the shown texts and selects tab 1, the second map, where
        // a plain opening selects tab 0.
        assertEquals(List.of("Venue map", "Terrace", "Ground floor", "Hall A"), shownTexts(page));
        assertEquals(1, ((TabLayout) page.findViewById(R.id.tab_layout_map)).getSelectedTabPosition());
    }

    @Test
    public void aRegionWithoutAMapListsItsSessionsAndItems() {
        openRegion("lab room");
        View page = waitForFragment(home, MapListToolbarFragment.class).requireView();
        // The list page shows the region's name followed by what is listed there.
        assertEquals(List.of("Lab room", "Contoso Grid"), shownTexts(page));
    }
}
