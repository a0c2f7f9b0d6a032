/*
 * Tests the edit-accounts page under Robolectric, opened from the Me tab in setUp before each
 * test. One test adds an account through a type's dialog, and a malformed handle must be refused
 * without reaching the backend. The other changes a handle in the same dialog, removes an account
 * and leaves through the toolbar's back arrow. Each test checks the rows on screen against what
 * the backend's account interactor returns, and it also checks the Me page's list underneath.
 */
package com.zalviren.carbon.view.home.pages.me.account;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Edit accounts, opened from the Me tab: the user's accounts to change or remove, the types to add. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountsFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        home = start("ada@example.com", "carbon-ada-1");
        home.goToSelectedTab(4);
        click(waitForFragment(home, MeFragment.class).requireView(), R.id.text_me_edit_accounts);
        waitForFragment(home, EditAccountsFragment.class);
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /**
     * Waits for at least the given number of rows, not an exact count, so callers can ask for the
     * rows they need while more are still binding.
     */
    private RecyclerView list(Class<? extends Fragment> page, int rows) {
        RecyclerView list = waitForFragment(home, page).requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> list.getChildCount() >= rows);
        return list;
    }

    private static List<Account> backendAccounts() {
        // await blocks on the interactor's call, so the assertions read the backend's list at that
        // moment instead of what the screen shows.
        return await(HomeActivity.getHomeControllerComponent().accountInteractor().getAccounts());
    }

    @Test
    public void aLinkedInHandleThatDoesNotFitIsRefusedAndOneThatFitsIsAddedInItsPlace() {
        RecyclerView types = list(AccountAddFragment.class, 6);
        // Row 5 of the account-type list, which needs at least six rows loaded, is the type whose
        // dialog the following lines check.
        clickRow(types, 5);
        AlertDialog dialog = dialog();
        assertEquals("Add a new handle", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(home.getString(R.string.account_please_add_info_below), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        EditText input = dialog.findViewById(R.id.edit_input);
        // The input comes prefilled with the same prefix that it uses as its hint, so the user
        // only types the handle after it.
        assertEquals("linkedin.com/in/", input.getText().toString());
        assertEquals("linkedin.com/in/", input.getHint().toString());
        // The space in the handle makes the app refuse it; the refusal message appears and the
        // backend count stays at two.
        answer("linkedin.com/in/ada palmer", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.account_detail_invalid)));
        assertEquals(2, backendAccounts().size());

        clickRow(types, 5);
        answer("https://www.linkedin.com/in/adapalmer/", DialogInterface.BUTTON_POSITIVE);
        RecyclerView accounts = list(AccountUpdateFragment.class, 3);
        List<String> shown = List.of("Email", "ada@example.com", "LinkedIn", "https://linkedin.com/in/adapalmer",
                "Twitter", "https://twitter.com/adapalmer");
        assertEquals(shown, shownTexts(accounts));
        Account added = backendAccounts().get(2);
        // Index 2 holds the new account because the backend had two before the add. Its type id
        // must match the tapped type, and its detail must be the bare handle.
        assertEquals(7, added.getTypeId());
        assertEquals("adapalmer", added.getDetail());
        // the Me page below shows it too
        assertEquals(shown, shownTexts(list(AccountListFragment.class, 3)));
    }

    @Test
    public void aHandleIsChangedThroughTheSameDialogAndAnAccountRemoved() {
        RecyclerView accounts = list(AccountUpdateFragment.class, 2);
        clickRow(accounts, 1);
        // The change dialog opens with the stored handle alone, not the link shown in the row.
        assertEquals("adapalmer", ((EditText) dialog().findViewById(R.id.edit_input)).getText().toString());
        answer("@ada_palmer", DialogInterface.BUTTON_POSITIVE);
        // "@ada_palmer" is accepted with its leading "@" dropped, and the row shows the link
        // rebuilt from the handle.
        waitFor(() -> shownTexts(accounts).contains("https://twitter.com/ada_palmer"));

        clickRow(accounts, 0);
        // The row-0 dialog is answered with its negative button and no text, and that removes the
        // account; only the changed account remains afterwards, with detail "ada_palmer".
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> accounts.getChildCount() == 1);
        List<Account> kept = backendAccounts();
        assertEquals(1, kept.size());
        assertEquals("ada_palmer", kept.get(0).getDetail());

        // one tap on the toolbar's back arrow leaves the page for the Me page
        EditAccountsFragment edit = waitForFragment(home, EditAccountsFragment.class);
        Toolbar toolbar = edit.requireView().findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the Toolbar with no id of its own, so
        // the loop clicks every ImageButton child it finds.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // A null view means the edit page has been torn down, so the Me page's list can be read
        // safely.
        waitFor(() -> edit.getView() == null);
        assertEquals(List.of("Twitter", "https://twitter.com/ada_palmer"), shownTexts(list(AccountListFragment.class, 1)));
    }
}
