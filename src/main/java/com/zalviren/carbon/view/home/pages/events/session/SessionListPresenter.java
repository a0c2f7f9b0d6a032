package com.zalviren.carbon.view.home.pages.events.session;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the SessionListFragment page.
 */
public interface SessionListPresenter extends BaseFragmentPresenter<SessionListView> {
}
