/*
 * Lets the detail page load a conversation by id and add participants to it by id.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the ConversationDetailFragment page.
 */
public interface ConversationDetailPresenter extends BaseToolbarFragmentPresenter<ConversationDetailView> {

    void fetchConversation(String conversationId);

    void addMembers(String[] participantIds);
}
