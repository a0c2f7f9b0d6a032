package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the LocationListFragment page.
 */
public interface LocationListPresenter extends BaseFragmentPresenter<LocationListView> {
}
