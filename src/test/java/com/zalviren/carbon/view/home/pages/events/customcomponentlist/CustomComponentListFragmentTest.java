/*
 * Robolectric tests for the list of items under the custom component at position 4 of event 10's
 * component grid. open() taps that tile and waits for the list fragment. The tests check the
 * items' names and order, that a tap opens an item's detail page, and that a rename made on the
 * backend reaches the list while it stays open.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomComponentListFragmentTest {

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    private CustomComponentListFragment open(FragmentActivity home) {
        // Position 4 of the landing grid is the tile that opens this list, which matches the page
        // order checked in EventLandingFragmentTest.
        clickRow(waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list), 4);
        return waitForFragment(home, CustomComponentListFragment.class);
    }

    @Test
    public void theComponentsItemsShowInOrderAndATapOpensOne() {
        FragmentActivity home = openEvent(10).requireActivity();
        CustomComponentListFragment page = open(home);
        RecyclerView items = page.requireView().findViewById(R.id.recycler_custom_list);
        // The test waits for two laid-out rows so that shownTexts does not read a half-filled
        // list.
        waitFor(() -> items.getChildCount() == 2);
        assertEquals(List.of("Northwind Sensors", "Contoso Grid"), shownTexts(page.requireView()));
        clickRow(items, 1);
        // The detail page's first shown text is the tapped item's name, so row 1 maps to the
        // second name in the list.
        assertEquals("Contoso Grid", shownTexts(waitForFragment(home, CustomDetailToolbarFragment.class).requireView()).get(0));
    }

    @Test
    public void anOrganisersChangeShowsInTheOpenList() {
        CustomComponentListFragment page = open(openEvent(10).requireActivity());
        waitFor(() -> shownTexts(page.requireView()).contains("Northwind Sensors"));
        JsonObject change = new JsonObject();
        change.addProperty("name", "Northwind Air");
        // Item 1101 is the first row: renaming it on the backend must change that row in place,
        // with the order kept. No tap triggers the change, so waitFor is given the larger 20_000
        // bound.
        StandInBackend.updateItem(1101, change);
        waitFor(() -> shownTexts(page.requireView()).equals(List.of("Northwind Air", "Contoso Grid")), 20_000);
    }
}
