package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the CustomComponentList presenter calls on its page.
 */
public interface CustomComponentListView extends BaseListFragmentView<Item> {
}
