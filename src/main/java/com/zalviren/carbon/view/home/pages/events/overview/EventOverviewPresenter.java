package com.zalviren.carbon.view.home.pages.events.overview;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the EventOverviewFragment page.
 */
public interface EventOverviewPresenter extends BaseFragmentPresenter<EventOverviewView> {
}
