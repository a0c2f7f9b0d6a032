package com.zalviren.carbon.view.home.pages.events.list.my;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the MyEventList presenter calls on its page.
 */
public interface MyEventListView extends BaseFragmentView {
}
