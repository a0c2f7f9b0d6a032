/*
 * Robolectric tests for the attendee list that component type 3 with id 103 opens in event 10.
 * setUp keeps the fragment and its RecyclerView in fields. shows() polls the adapter until the
 * first names of the attendee rows match an expected order, so every test first waits for the
 * initial four names. The tests then drive sorting, the badge filter popup, a row tap into the
 * user card, a backend ban and a reload after a direct store change. They check the list, the
 * stored order type or the Realm store.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.AttendeeAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class AttendeeListFragmentTest {

    private AttendeeListFragment attendees;
    private RecyclerView list;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        EventLandingFragment landing = openEvent(10);
        // The list is opened through the landing's component entry point, not by tapping its tile.
        landing.openComponentDetail(3, 103);
        attendees = waitForFragment(landing.requireActivity(), AttendeeListFragment.class);
        list = attendees.requireView().findViewById(R.id.recycler_attendee_list);
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Waits until the list shows these first names in this order, letter headers left out. */
    private void shows(String... firstNames) {
        // The list is cleared at the start of every poll, so each check compares only the items
        // present in that poll.
        List<String> names = new ArrayList<>();
        waitFor(() -> {
            names.clear();
            for (Attendee attendee : ((AttendeeAdapter) list.getAdapter()).getItemList()) {
                User user = attendee.getUser();
                // Items of list type 1 are skipped, as are items without a user, so only named
                // attendee rows are compared.
                if (attendee.getListItemType() != 1 && user != null) names.add(user.getFirstName());
            }
            return names.equals(List.of(firstNames));
        });
    }

    @Test
    public void theListShowsTheAttendeesByFirstNameUnderTheComponentsTitle() {
        shows("Ada", "Ben", "Chloe", "Dan");
        assertEquals("Attendees", ((TextView) attendees.requireView().findViewById(R.id.text_title)).getText().toString());
        // The adapter count of 8 is larger than the four names because it also counts the rows
        // that shows() skips.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void sortSwitchesToLastNamesAndIsKept() {
        shows("Ada", "Ben", "Chloe", "Dan");
        attendees.requireView().findViewById(R.id.image_sort).performClick();
        // One tap on the sort icon reorders the same four attendees by last name.
        shows("Chloe", "Ben", "Ada", "Dan");
        // The order choice is stored per component id, here 103.
        assertEquals(AttendeeHelper.ORDER_BY_LAST_NAME, AttendeeHelper.getOrderType(103));
    }

    @Test
    public void theBadgeFilterKeepsTheAttendeesWithTheBadgesLeftOn() {
        shows("Ada", "Ben", "Chloe", "Dan");
        View filter = attendees.requireView().findViewById(R.id.image_filter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        // The filter opens as a popup window, so its view is taken from the latest popup
        // Robolectric recorded for the application, not from the fragment.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView badges = popup.findViewById(R.id.recycler_filter_items);
        // Both badge rows must be laid out before the loop, since it reads exactly two children.
        waitFor(() -> badges.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            CheckBox badge = badges.getChildAt(i).findViewById(R.id.check_filter_item);
            // Only the Staff checkbox is tapped while the other badge stays on. The popup's count
            // drops to two attendees before Done applies the filter.
            if (badge.getText().toString().equals("Staff")) badge.performClick();
        }
        assertEquals("2 Attendees", ((TextView) popup.findViewById(R.id.text_filter_count)).getText().toString());
        popup.findViewById(R.id.text_filter_done).performClick();
        shows("Ben", "Dan");
    }

    @Test
    public void aRowOpensTheAttendeesCardWhoseAddAcceptsTheirRequest() {
        shows("Ada", "Ben", "Chloe", "Dan");
        // Position 5 is an adapter position that counts the skipped rows too, so the card it opens
        // is checked by the name it shows.
        clickRow(list, 5);
        UserDialogFragment card = waitForFragment(attendees.requireActivity(), UserDialogFragment.class);
        assertTrue(shownTexts(card.requireView()).containsAll(List.of("Chloe Marin", "Add")));
        // As on the search route, Add turns the connection to user id 3 into a friend connection
        // in the store.
        card.requireView().findViewById(R.id.button_user_action).performClick();
        waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Connection connection = ConnectionHelper.getConnectionByUserId(realm, 3);
                return connection != null && connection.isFriend();
            }
        });
    }

    @Test
    public void anOrganiserBanningAnAttendeeTakesThemOffTheOpenList() {
        shows("Ada", "Ben", "Chloe", "Dan");
        JsonObject banned = new JsonObject();
        banned.addProperty("is_banned", true);
        // Attendee 5004 is marked banned on the backend side with no tap in the app, and must then
        // drop from the list that is already on screen.
        StandInBackend.updateAttendee(5004, banned);
        shows("Ada", "Ben", "Chloe");
    }

    @Test
    public void aListUpdateReloadsTheStoredAttendees() {
        shows("Ada", "Ben", "Chloe", "Dan");
        try (Realm realm = Realm.getDefaultInstance()) {
            // Attendee 5004 is deleted straight from the default Realm; the
            // UpdateAttendeeListEvent posted next on the presenter event bus makes the fragment
            // read the store again, and the deleted attendee is gone.
            realm.executeTransaction(r -> r.where(Attendee.class).equalTo("id", 5004L).findAll().deleteAllFromRealm());
        }
        BasePresenterImpl.getEventBusManager().post(new UpdateAttendeeListEvent());

        shows("Ada", "Ben", "Chloe");
    }
}
