package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the PastEventList presenter calls on its page.
 */
public interface PastEventListView extends BaseListFragmentView<Event> {
}
