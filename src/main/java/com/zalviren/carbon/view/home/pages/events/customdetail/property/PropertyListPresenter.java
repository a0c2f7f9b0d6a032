package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the PropertyListFragment page.
 */
public interface PropertyListPresenter extends BaseFragmentPresenter<PropertyListView> {
}
