/*
 * Declares the list presenter for shake results, adding one call that asks to connect with a user
 * by id.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the ShakerResultFragment page.
 */
public interface ShakerResultPresenter extends BaseListFragmentPresenter<ShakerResultItem, ShakerResultView> {

    void addConnection(long userId);
}
