package com.zalviren.carbon.view.home.pages.events.list.past;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the PastEventListFragment page.
 */
public interface PastEventListPresenter extends BaseFragmentPresenter<PastEventListView> {
}
