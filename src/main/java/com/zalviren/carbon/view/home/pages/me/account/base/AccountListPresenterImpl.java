package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class AccountListPresenterImpl extends BaseFragmentPresenterImpl<AccountListView> implements AccountListPresenter {

    private final AccountInteractor accountInteractor;

    public AccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }
}
