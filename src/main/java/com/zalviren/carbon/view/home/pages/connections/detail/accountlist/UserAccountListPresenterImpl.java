package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts of the connection's user, as the connection brought them. Built by its module with
 * the interactors the page works with.
 */
public class UserAccountListPresenterImpl extends BaseListFragmentPresenterImpl<Account, UserAccountListView> implements UserAccountListPresenter {

    private final AccountInteractor accountInteractor;

    public UserAccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void executeAccountList(List<Account> accountList) {
        view.fillItemList(new ArrayList<>(accountList));
    }
}
