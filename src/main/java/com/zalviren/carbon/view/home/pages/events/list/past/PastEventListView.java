package com.zalviren.carbon.view.home.pages.events.list.past;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the PastEventList presenter calls on its page.
 */
public interface PastEventListView extends BaseFragmentView {
}
