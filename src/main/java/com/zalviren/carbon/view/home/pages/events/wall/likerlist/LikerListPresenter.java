package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the LikerListFragment page.
 */
public interface LikerListPresenter extends BaseFragmentPresenter<LikerListView> {
}
