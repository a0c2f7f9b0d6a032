package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListView;

/**
 * What the UpcomingEventList presenter calls on its page.
 */
public interface UpcomingEventListView extends BaseEventListView {
}
