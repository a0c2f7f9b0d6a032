package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the CustomComponentList presenter calls on its page.
 */
public interface CustomComponentListView extends BaseFragmentView {
}
