package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the CustomComponentListFragment page.
 */
public interface CustomComponentListPresenter extends BaseFragmentPresenter<CustomComponentListView> {
}
