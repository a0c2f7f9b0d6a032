package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import java.util.List;

/**
 * Presenter of the UserAccountListFragment page.
 */
public interface UserAccountListPresenter extends BaseListFragmentPresenter<Account, UserAccountListView> {

    void executeAccountList(List<Account> accountList);
}
