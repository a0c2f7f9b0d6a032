package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the EventsFragment page.
 */
public interface EventsToolbarPresenter extends BaseToolbarFragmentPresenter<EventsToolbarView> {
}
