/*
 * Supplies presenters for the Me tab's account add, list and update screens. MeSubComponent
 * creates AccountSubComponent with an instance of this module, and that subcomponent injects the
 * presenters into its fragments.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenterImpl;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenterImpl;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the Me page's account list, account update and account add pages. None of them is
 * scoped, so every injection gets a new presenter.
 */
@Module
public class AccountModule {

    /**
     * All three presenters take only AccountInteractor, so any change to its binding affects every
     * account screen.
     */
    @Provides
    AccountAddPresenter provideAccountAddPresenter(AccountInteractor accountInteractor) {
        return new AccountAddPresenterImpl(accountInteractor);
    }

    @Provides
    AccountListPresenter provideAccountListPresenter(AccountInteractor accountInteractor) {
        return new AccountListPresenterImpl(accountInteractor);
    }

    /**
     * The update and add pages get separate presenters even though both are built from the same
     * interactor.
     */
    @Provides
    AccountUpdatePresenter provideAccountUpdatePresenter(AccountInteractor accountInteractor) {
        return new AccountUpdatePresenterImpl(accountInteractor);
    }

}
