/*
 * Robolectric tests that sign in, open event 10, start its global search and open a user card from
 * an attendee found by a name query. setUp leaves the search toolbar open, and card() drives the
 * query and the row tap. Each test then presses the card's single action button. Its label and
 * effect depend on whom the card shows: a connection request is accepted, a message is sent, or
 * the signed-in user's own profile form opens. Outcomes are checked in the Realm store, in shown
 * text, or through the backend's user interactor, and tearDown calls finish() after every test.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import static com.zalviren.carbon.AppDriver.click;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.type;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.answer;
import static com.zalviren.carbon.view.home.pages.HomePages.await;
import static com.zalviren.carbon.view.home.pages.HomePages.backend;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.adapter.GlobalSearchAdapter;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** The user card, as global search opens it for an attendee found by name. */
@RunWith(RobolectricTestRunner.class)
public class UserDialogFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
        EventLandingFragment landing = openEvent(10);
        home = (HomeActivity) landing.requireActivity();
        // Opening search from the landing menu here means every test starts with the search
        // toolbar on screen, so card() only has to wait for its fragment.
        menu(landing.requireView(), R.id.action_search);
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Finds the attendee by name and opens the card from the result's row. */
    private UserDialogFragment card(String name) {
        // The query is set with submit set to true, so it is sent rather than only typed, and that
        // is what starts the search.
        GlobalSearchToolbarFragment search = waitForFragment(home, GlobalSearchToolbarFragment.class);
        ((SearchView) search.requireView().findViewById(R.id.search_view)).setQuery(name, true);
        RecyclerView results = search.requireView().findViewById(R.id.recycler_global_search_list);
        // The result list must hold exactly two items, with the attendee at index 1, before the
        // row is tapped; tapping earlier could hit a list that is still filling. What sits at
        // index 0 is not checked.
        waitFor(() -> ((GlobalSearchAdapter) results.getAdapter()).getItemList().size() == 2
                && ((GlobalSearchAdapter) results.getAdapter()).getItemList().get(1) instanceof Attendee);
        clickRow(results, 1);
        return waitForFragment(home, UserDialogFragment.class);
    }

    /**
     * The button is looked up again from the card's view on each call, so it reads the button's
     * current label.
     */
    private static Button action(UserDialogFragment card) {
        return card.requireView().findViewById(R.id.button_user_action);
    }

    @Test
    public void addAcceptsTheRequestOfThatUser() {
        UserDialogFragment card = card("chloe");
        assertTrue(shownTexts(card.requireView()).containsAll(java.util.List.of("Chloe Marin", "Designer", "Fabrikam", "Lyon", "Add")));
        action(card).performClick();
        // Polls the store until a connection to user id 3 exists and is marked as a friend; each
        // poll opens its own default Realm instance and closes it through try-with-resources.
        waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Connection connection = ConnectionHelper.getConnectionByUserId(realm, 3);
                return connection != null && connection.isFriend();
            }
        });
    }

    @Test
    public void aGhostIsContactedWithAMessageAndShowsTheBadges() {
        UserDialogFragment card = card("dan");
        // For this user the badge list must be visible, and the shown texts then include a badge
        // label next to the Contact action.
        assertEquals(View.VISIBLE, card.requireView().findViewById(R.id.recycler_badge_list).getVisibility());
        assertTrue(shownTexts(card.requireView()).containsAll(java.util.List.of("Speaker", "Contact")));
        action(card).performClick();
        // Contact asks for a message: answer types it and presses the positive button. The success
        // message is then looked for anywhere in the activity, not only on the card.
        answer("See you at the keynote", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.contact_success_message)));
    }

    @Test
    public void theOwnCardOpensTheProfileToEdit() {
        UserDialogFragment card = card("ada");
        // On the signed-in user's own card the action carries the edit-profile string instead of
        // Add or Contact.
        assertEquals(home.getString(R.string.edit_profile), action(card).getText().toString());
        action(card).performClick();
        // The home page switch must finish first; only after it is the profile form searched for.
        waitFor(() -> home.getHomePageItemId() == 4);

        // her details in the form over the Me page; a change is saved and the Me page comes back
        View form = waitForFragment(home, UserInfoFragment.class).requireView();
        assertEquals("Ada", ((EditText) form.findViewById(R.id.inputFirstName)).getText().toString());
        assertEquals(home.getString(R.string.save), ((Button) form.findViewById(R.id.btnSignUp)).getText().toString());
        // Only the title is changed, and the final check reads it back from the backend's copy of
        // the signed-in user rather than from the form.
        type(form, R.id.inputTitle, "Chief Product Officer");
        click(form, R.id.btnSignUp);
        // The form counts as closed once no UserInfoFragment is left in the activity's fragment
        // manager.
        waitFor(() -> home.getSupportFragmentManager().getFragments().stream().noneMatch(UserInfoFragment.class::isInstance));
        assertTrue(waitForFragment(home, MeFragment.class).isVisible());
        assertEquals("Chief Product Officer", await(backend().userInteractor().getMyself()).getTitle());
    }
}
