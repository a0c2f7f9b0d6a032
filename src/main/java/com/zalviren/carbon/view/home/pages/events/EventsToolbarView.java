package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the EventsToolbar presenter calls on its page.
 */
public interface EventsToolbarView extends BaseToolbarFragmentView {
}
