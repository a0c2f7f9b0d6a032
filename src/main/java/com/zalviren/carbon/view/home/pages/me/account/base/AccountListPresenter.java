package com.zalviren.carbon.view.home.pages.me.account.base;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the AccountListFragment page.
 */
public interface AccountListPresenter extends BaseFragmentPresenter<AccountListView> {
}
