package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the UserAccountList presenter calls on its page.
 */
public interface UserAccountListView extends BaseFragmentView {
}
