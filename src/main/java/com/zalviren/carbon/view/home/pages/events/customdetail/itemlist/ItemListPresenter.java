/*
 * Declares the item list page's presenter contract on top of the base list presenter for Item
 * rows.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import java.util.List;

/**
 * Presenter of the ItemListFragment page.
 */
public interface ItemListPresenter extends BaseListFragmentPresenter<Item, ItemListView> {

    void executeItemList(List<Long> itemIds);
}
