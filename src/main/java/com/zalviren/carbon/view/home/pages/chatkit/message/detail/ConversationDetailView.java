package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the ConversationDetail presenter calls on its page.
 */
public interface ConversationDetailView extends BaseFragmentView {
}
