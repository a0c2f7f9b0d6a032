package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the UserAccountList presenter calls on its page.
 */
public interface UserAccountListView extends BaseListFragmentView<Account> {
}
