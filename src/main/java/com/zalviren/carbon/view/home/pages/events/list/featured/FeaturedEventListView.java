package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the FeaturedEventList presenter calls on its page.
 */
public interface FeaturedEventListView extends BaseFragmentView {
}
