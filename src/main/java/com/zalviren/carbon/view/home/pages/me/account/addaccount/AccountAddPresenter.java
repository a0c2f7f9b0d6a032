/*
 * Contract for the account type list page and for adding an account.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the AccountAddFragment page.
 */
public interface AccountAddPresenter extends BaseListFragmentPresenter<Integer, AccountAddView> {

    /**
     * Adds an account of typeId whose detail is the dialog text.
     */
    void addAccount(int typeId, String detail);
}
