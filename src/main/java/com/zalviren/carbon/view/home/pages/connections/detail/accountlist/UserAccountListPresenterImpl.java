package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class UserAccountListPresenterImpl extends BaseFragmentPresenterImpl<UserAccountListView> implements UserAccountListPresenter {

    private final AccountInteractor accountInteractor;

    public UserAccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }
}
