package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;

import dagger.Subcomponent;

/**
 * The account list, edit, update and add screens of the Me tab. It sees every binding of the
 * component that creates it; AccountModule adds the presenters.
 */
@Subcomponent(modules = {AccountModule.class})
public interface AccountSubComponent {

    void inject(AccountListFragment view);

    void inject(EditAccountsFragment view);

    void inject(AccountUpdateFragment view);

    void inject(AccountAddFragment view);

}
