package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the UpcomingEventList presenter calls on its page.
 */
public interface UpcomingEventListView extends BaseListFragmentView<Event> {
}
