package com.zalviren.carbon.view.home.pages.events.list.base;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What an event list presenter calls on its page.
 */
public interface BaseEventListView extends BaseListFragmentView<Event> {
}
