/*
 * Robolectric tests for the detail page of one item in event 10's custom component list, which
 * setUp reaches by tapping grid position 4. openItem() picks an item row. The tests rate an item
 * through the rating activity and walk its tabs of sessions, locations, items and properties,
 * opening what each row names. They also send a note, a bookmark, a contact request and the
 * meeting link, then reopen the page to see the note again. Results are read back through
 * exchange(), which loads the item's stored ItemExchange from Realm, and through shown texts and
 * started intents; back() and list() wait on view state so each step starts on a settled screen.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import static com.zalviren.carbon.AppDriver.click;
import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.answer;
import static com.zalviren.carbon.view.home.pages.HomePages.dialog;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.zalviren.carbon.view.rating.RatingDetailFragment;

import io.realm.Realm;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDetailToolbarFragmentTest {

    private FragmentActivity home;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        home = openEvent(10).requireActivity();
        // setUp only opens the list page; each test picks its item with openItem.
        clickRow(waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list), 4);
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Taps the exhibitor's row and returns its page once shown. */
    private CustomDetailToolbarFragment openItem(int row) {
        RecyclerView items = waitForFragment(home, CustomComponentListFragment.class).requireView().findViewById(R.id.recycler_custom_list);
        // Both rows must be laid out before clickRow picks one by position.
        waitFor(() -> items.getChildCount() == 2);
        clickRow(items, row);
        return waitForFragment(home, CustomDetailToolbarFragment.class);
    }

    private static ItemExchange exchange(long itemId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The record is looked up by its item id, not by its own id.
            ItemExchange exchange = realm.where(ItemExchange.class).equalTo("itemId", itemId).findFirst();
            // copyFromRealm detaches the record, so the returned object stays readable after the
            // try block closes the Realm. When no record exists yet, a new empty ItemExchange is
            // returned, so polling callers get default values instead of null.
            return exchange != null ? realm.copyFromRealm(exchange) : new ItemExchange();
        }
    }

    private void back(androidx.fragment.app.Fragment shown) {
        // The page that was on screen counts as gone once its view has been destroyed.
        home.onBackPressed();
        waitFor(() -> shown.getView() == null);
    }

    private static RecyclerView list(androidx.fragment.app.Fragment page, int id, int rows) {
        RecyclerView list = page.requireView().findViewById(id);
        // Waits for an exact number of laid-out rows, so callers pass the count they expect to
        // see.
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void anItemShowsItsNameAndDescriptionAndIsRatedFromItsPage() {
        View page = openItem(0).requireView();
        assertEquals(List.of("Northwind Sensors", "Rate", "Air quality sensors."), shownTexts(page));

        menu(page, R.id.action_rate);
        // The rating screen is a separate activity, built from the intent the menu action started
        // from home.
        RatingDetailActivity rating = open(RatingDetailActivity.class, nextStarted(home));
        View ratingPage = waitForFragment(rating, RatingDetailFragment.class).requireView();
        ((MaterialRatingBar) ratingPage.findViewById(R.id.rating_bar)).setRating(5);
        ratingPage.findViewById(R.id.text_submit).performClick();
        // Submitting finishes the rating activity; the rating of 5 is then read from the stored
        // exchange of item 1101, the first row.
        waitFor(rating::isFinishing);
        assertEquals(5f, exchange(1101).getRating(), 0f);
    }

    @Test
    public void anItemsPagesListItsSessionsLocationsItemsAndPropertiesAndOpenWhatTheyName() {
        TabLayout tabs = openItem(1).requireView().findViewById(R.id.tab_layout);
        assertEquals(List.of("Agenda", "Locations", "Items", "Properties"), shownTexts(tabs));

        RecyclerView sessions = list(waitForFragment(home, SessionListFragment.class), R.id.recycler_session_list, 2);
        List<String> sessionTexts = shownTexts(sessions);
        // Order is checked by text position because the session rows hold other texts as well.
        assertTrue(sessionTexts.indexOf("Opening keynote") >= 0 && sessionTexts.indexOf("Opening keynote") < sessionTexts.indexOf("Measurement panel"));
        clickRow(sessions, 1);
        AgendaDetailToolbarFragment session = waitForFragment(home, AgendaDetailToolbarFragment.class);
        // The detail page gets its session later, so the name is read only once getSession() is
        // not null.
        waitFor(() -> session.getSession() != null);
        assertEquals("Measurement panel", session.getSession().getName());
        back(session);

        // back() has already returned to this page, so the tab layout found earlier is still the
        // one on screen.
        tabs.getTabAt(1).select();
        RecyclerView locations = list(waitForFragment(home, LocationListFragment.class), R.id.recycler_location_list, 2);
        assertEquals(List.of("Lab room", "Hall A"), shownTexts(locations));
        // The two locations open different pages: row 1 opens a map page and row 0 a map list
        // page, and each is closed with back() before the next tap.
        clickRow(locations, 1);
        MapToolbarFragment map = waitForFragment(home, MapToolbarFragment.class);
        assertEquals(List.of("Venue map", "Terrace", "Ground floor", "Hall A"), shownTexts(map.requireView()));
        back(map);
        clickRow(locations, 0);
        MapListToolbarFragment mapList = waitForFragment(home, MapListToolbarFragment.class);
        assertEquals(List.of("Lab room", "Contoso Grid"), shownTexts(mapList.requireView()));
        back(mapList);

        // Properties comes before Items because tapping the single row in Items opens another
        // item's page and leaves this one, so that step is done last.
        tabs.getTabAt(3).select();
        assertEquals(List.of("Company", "Founded: 2012", "Staff: 120"),
                shownTexts(waitForFragment(home, PropertyListFragment.class).requireView()));

        tabs.getTabAt(2).select();
        clickRow(list(waitForFragment(home, ItemListFragment.class), R.id.recycler_item_list, 1), 0);
        waitFor(() -> shownTexts(home).contains("Air quality sensors."));
    }

    @Test
    public void anItemsNoteBookmarkContactAndMeetingLinkGoThroughAndTheNoteShowsOnReopening() {
        CustomDetailToolbarFragment item = openItem(1);
        View page = item.requireView();
        assertTrue(shownTexts(page).containsAll(List.of("Email Contoso", "Meet Contoso")));

        menu(page, R.id.action_note);
        // answer types the note into the open dialog and confirms it, after which the stored
        // exchange of item 1102 carries the note.
        answer("Ask about the grid pilot", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Ask about the grid pilot".equals(exchange(1102).getNote()));

        menu(page, R.id.action_bookmark);
        waitFor(() -> exchange(1102).isBookmarked());
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The toolbar icon is checked by the drawable resource it was created from, which must
        // become the filled bookmark.
        waitFor(() -> shadowOf(toolbar.getMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId() == R.drawable.ic_bookmark_filled);

        click(page, R.id.text_item_contact);
        // Contact reports success with the same message the user card uses.
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.contact_success_message)));

        click(page, R.id.text_item_meeting_link);
        // The meeting link row starts an intent whose data is the item's meeting address.
        assertEquals("https://meet.example.org/contoso-grid", nextStarted(home).getDataString());

        back(item);
        // Reopening the second row builds a fresh page, and its note dialog must open with the
        // saved note already in the input.
        menu(openItem(1).requireView(), R.id.action_note);
        assertEquals("Ask about the grid pilot", ((EditText) dialog().findViewById(R.id.edit_input)).getText().toString());
        Button cancel = dialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(cancel.getContext().getString(R.string.cancel), cancel.getText().toString());
        // A null answer presses the negative button without typing anything, and the dialog must
        // then be closed.
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
