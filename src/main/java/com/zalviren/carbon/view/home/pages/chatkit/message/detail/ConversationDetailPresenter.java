package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the ConversationDetailFragment page.
 */
public interface ConversationDetailPresenter extends BaseFragmentPresenter<ConversationDetailView> {
}
