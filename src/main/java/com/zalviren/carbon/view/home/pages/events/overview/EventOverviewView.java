package com.zalviren.carbon.view.home.pages.events.overview;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the EventOverview presenter calls on its page.
 */
public interface EventOverviewView extends BaseFragmentView {
}
