package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the WallListFragment page.
 */
public interface WallListPresenter extends BaseFragmentPresenter<WallListView> {
}
