package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the FeaturedEventListFragment page.
 */
public interface FeaturedEventListPresenter extends BaseFragmentPresenter<FeaturedEventListView> {
}
