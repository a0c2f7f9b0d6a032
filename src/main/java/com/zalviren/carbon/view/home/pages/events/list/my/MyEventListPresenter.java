package com.zalviren.carbon.view.home.pages.events.list.my;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the MyEventListFragment page.
 */
public interface MyEventListPresenter extends BaseFragmentPresenter<MyEventListView> {
}
