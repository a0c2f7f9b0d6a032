package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the Components presenter calls on its page: the event's components, in their order.
 */
public interface ComponentsView extends BaseListFragmentView<Component> {
}
