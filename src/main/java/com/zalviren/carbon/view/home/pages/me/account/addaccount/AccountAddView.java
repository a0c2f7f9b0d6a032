package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the AccountAdd presenter calls on its page: the account type ids to choose from.
 */
public interface AccountAddView extends BaseListFragmentView<Integer> {
}
