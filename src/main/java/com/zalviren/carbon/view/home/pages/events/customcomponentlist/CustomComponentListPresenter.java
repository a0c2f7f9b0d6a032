/*
 * Contract for the presenter of one component's item list; the page asks it for that component's
 * items by component id.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the CustomComponentListFragment page.
 */
public interface CustomComponentListPresenter extends BaseListFragmentPresenter<Item, CustomComponentListView> {

    void executeItemList(long componentId);
}
