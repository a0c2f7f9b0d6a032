package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the ItemList presenter calls on its page.
 */
public interface ItemListView extends BaseListFragmentView<Item> {
}
