package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class AccountUpdatePresenterImpl extends BaseFragmentPresenterImpl<AccountUpdateView> implements AccountUpdatePresenter {

    private final AccountInteractor accountInteractor;

    public AccountUpdatePresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }
}
