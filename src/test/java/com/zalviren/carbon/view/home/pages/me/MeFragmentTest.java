/*
 * Drives the Me tab under Robolectric from sign-in onward. It checks the profile header and the
 * account list, and that tapping an account row starts an activity for that account's link. It
 * then checks that the edit-profile form opens prefilled and in edit mode, and that a saved title
 * shows on the Me page once the form closes. Finally, back must finish the home activity while the
 * account list keeps its rows.
 */
package com.zalviren.carbon.view.home.pages.me;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.start;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void theUserAndTheirAccountsATapOpensOneAndEditProfileOpensTheForm() {
        HomeActivity home = start("ada@example.com", "carbon-ada-1");
        // Tab index 4 must hold MeFragment, and the wait on the next line fails if it does not.
        home.goToSelectedTab(4);
        MeFragment me = waitForFragment(home, MeFragment.class);
        RecyclerView accounts = waitForFragment(home, AccountListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // Both conditions are needed because the account list and the header are separate views
        // and either may fill after the other.
        waitFor(() -> accounts.getChildCount() == 2 && shownTexts(me.requireView()).contains("Ada Palmer"));
        assertTrue(shownTexts(me.requireView()).containsAll(List.of("Product Lead", "Northwind")));
        assertEquals(List.of("Email", "ada@example.com", "Twitter", "https://twitter.com/adapalmer"), shownTexts(accounts));
        clickRow(accounts, 1);
        // nextStarted takes the intent that the row tap launched, and its data string must be the
        // account's full link.
        assertEquals("https://twitter.com/adapalmer", nextStarted(home).getDataString());

        // the form in edit mode; what it saves shows on the Me page
        click(me.requireView(), R.id.text_me_edit_profile);
        UserInfoFragment formPage = waitForFragment(home, UserInfoFragment.class);
        View form = formPage.requireView();
        assertEquals("Ada", ((EditText) form.findViewById(R.id.inputFirstName)).getText().toString());
        // The button showing the save label instead of its sign-up text is how the test tells that
        // the form is in edit mode.
        assertEquals(home.getString(R.string.save), ((Button) form.findViewById(R.id.btnSignUp)).getText().toString());
        type(form, R.id.inputTitle, "Chief Product Officer");
        click(form, R.id.btnSignUp);
        // The new title must reach the Me page and the form fragment must be removed; either one
        // alone could hold true while the other has not happened yet.
        waitFor(() -> shownTexts(me.requireView()).contains("Chief Product Officer") && !formPage.isAdded());

        // back leaves the Me page whole, as it leaves the other tabs
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // The list still having two rows shows that back finished the activity without first
        // tearing down or rebuilding the Me page.
        assertEquals(2, accounts.getChildCount());
    }
}
