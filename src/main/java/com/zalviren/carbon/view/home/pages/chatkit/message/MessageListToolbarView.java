package com.zalviren.carbon.view.home.pages.chatkit.message;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the MessageListToolbar presenter calls on its page.
 */
public interface MessageListToolbarView extends BaseToolbarFragmentView {
}
