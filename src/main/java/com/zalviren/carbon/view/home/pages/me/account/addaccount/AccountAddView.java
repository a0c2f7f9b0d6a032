package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the AccountAdd presenter calls on its page.
 */
public interface AccountAddView extends BaseFragmentView {
}
