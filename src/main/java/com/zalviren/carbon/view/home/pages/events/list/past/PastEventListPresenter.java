package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListPresenter;

/**
 * Presenter of the PastEventListFragment page.
 */
public interface PastEventListPresenter extends BaseEventListPresenter<PastEventListView> {
}
