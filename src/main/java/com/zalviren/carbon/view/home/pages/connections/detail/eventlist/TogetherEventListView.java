package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the TogetherEventList presenter calls on its page.
 */
public interface TogetherEventListView extends BaseFragmentView {
}
