package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the ItemList presenter calls on its page.
 */
public interface ItemListView extends BaseFragmentView {
}
