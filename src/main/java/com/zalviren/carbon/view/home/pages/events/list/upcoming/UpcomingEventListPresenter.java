package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListPresenter;

/**
 * Presenter of the UpcomingEventListFragment page.
 */
public interface UpcomingEventListPresenter extends BaseEventListPresenter<UpcomingEventListView> {
}
