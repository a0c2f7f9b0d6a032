package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the UserAccountListFragment page.
 */
public interface UserAccountListPresenter extends BaseFragmentPresenter<UserAccountListView> {
}
