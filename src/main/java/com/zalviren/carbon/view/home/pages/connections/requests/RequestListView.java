package com.zalviren.carbon.view.home.pages.connections.requests;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the RequestList presenter calls on its page.
 */
public interface RequestListView extends BaseFragmentView {
}
