package com.zalviren.carbon.view.home.pages.events.map;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the MapToolbar presenter calls on its page.
 */
public interface MapToolbarView extends BaseToolbarFragmentView {
}
