package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the TogetherEventListFragment page.
 */
public interface TogetherEventListPresenter extends BaseFragmentPresenter<TogetherEventListView> {
}
