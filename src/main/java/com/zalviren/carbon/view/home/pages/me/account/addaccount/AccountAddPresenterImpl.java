package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class AccountAddPresenterImpl extends BaseFragmentPresenterImpl<AccountAddView> implements AccountAddPresenter {

    private final AccountInteractor accountInteractor;

    public AccountAddPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }
}
