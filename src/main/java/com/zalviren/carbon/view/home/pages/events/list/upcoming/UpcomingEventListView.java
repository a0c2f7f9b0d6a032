package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the UpcomingEventList presenter calls on its page.
 */
public interface UpcomingEventListView extends BaseFragmentView {
}
