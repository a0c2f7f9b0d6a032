package com.zalviren.carbon.view.home.pages.me.account.base;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the AccountList presenter calls on its page.
 */
public interface AccountListView extends BaseFragmentView {
}
