package com.zalviren.carbon.view.home.pages.events.followus;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the FollowUsListFragment page.
 */
public interface FollowUsListPresenter extends BaseFragmentPresenter<FollowUsListView> {
}
