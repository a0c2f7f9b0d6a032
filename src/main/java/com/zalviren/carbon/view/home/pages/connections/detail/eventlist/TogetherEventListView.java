package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the TogetherEventList presenter calls on its page.
 */
public interface TogetherEventListView extends BaseListFragmentView<Event> {
}
