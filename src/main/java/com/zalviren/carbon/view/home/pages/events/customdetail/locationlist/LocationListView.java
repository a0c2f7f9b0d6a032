package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the LocationList presenter calls on its page.
 */
public interface LocationListView extends BaseFragmentView {
}
