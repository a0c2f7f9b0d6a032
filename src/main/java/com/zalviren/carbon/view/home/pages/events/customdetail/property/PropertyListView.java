package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the PropertyList presenter calls on its page.
 */
public interface PropertyListView extends BaseFragmentView {
}
