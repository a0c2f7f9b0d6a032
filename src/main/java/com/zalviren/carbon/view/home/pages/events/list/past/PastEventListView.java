package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListView;

/**
 * What the PastEventList presenter calls on its page.
 */
public interface PastEventListView extends BaseEventListView {
}
