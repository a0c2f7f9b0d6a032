package com.zalviren.carbon.view.home.pages.connections.requests;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the RequestListFragment page.
 */
public interface RequestListPresenter extends BaseFragmentPresenter<RequestListView> {
}
