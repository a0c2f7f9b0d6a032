package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the AccountList presenter calls on its page.
 */
public interface AccountListView extends BaseListFragmentView<Account> {
}
