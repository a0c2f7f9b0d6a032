/*
 * Declares the update page's two backend actions, both started from its account dialog: saving a
 * new handle, and removing the account.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the AccountUpdateFragment page.
 */
public interface AccountUpdatePresenter extends BaseFragmentPresenter<AccountUpdateView> {

    void updateAccount(Account account, String detail);

    void removeAccount(Account account);
}
