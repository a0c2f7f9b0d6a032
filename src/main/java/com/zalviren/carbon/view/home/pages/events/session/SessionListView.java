package com.zalviren.carbon.view.home.pages.events.session;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the SessionList presenter calls on its page.
 */
public interface SessionListView extends BaseFragmentView {
}
