package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the AccountAddFragment page.
 */
public interface AccountAddPresenter extends BaseFragmentPresenter<AccountAddView> {
}
