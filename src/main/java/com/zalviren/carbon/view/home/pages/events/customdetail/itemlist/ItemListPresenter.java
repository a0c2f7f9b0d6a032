package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the ItemListFragment page.
 */
public interface ItemListPresenter extends BaseFragmentPresenter<ItemListView> {
}
