package com.zalviren.carbon.view.home.pages.events.components;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the Components presenter calls on its page.
 */
public interface ComponentsView extends BaseFragmentView {
}
