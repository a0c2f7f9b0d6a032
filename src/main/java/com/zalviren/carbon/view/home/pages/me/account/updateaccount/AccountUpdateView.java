package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the AccountUpdate presenter calls on its page.
 */
public interface AccountUpdateView extends BaseFragmentView {
}
