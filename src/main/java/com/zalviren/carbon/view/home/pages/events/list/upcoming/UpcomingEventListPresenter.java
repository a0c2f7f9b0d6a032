package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the UpcomingEventListFragment page.
 */
public interface UpcomingEventListPresenter extends BaseFragmentPresenter<UpcomingEventListView> {
}
