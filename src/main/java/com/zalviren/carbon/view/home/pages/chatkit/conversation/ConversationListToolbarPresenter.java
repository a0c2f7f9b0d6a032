/*
 * Operations the conversation list page asks of its presenter: fetching pages of the list, the
 * page size, preparing, deleting and creating conversations, and the user's chat online status.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface ConversationListToolbarPresenter extends BaseToolbarFragmentPresenter<ConversationListToolbarView> {

    void fetchConversationList(long maxUpdatedAt);

    void fetchConversationList(long maxUpdatedAt, boolean addListener);

    int getItemPerPage();

    void prepareConversation(Conversation conversation, boolean openMeetingRequest);

    void deleteConversation(String conversationId);

    void createConversation(String[] memberUids);

    void updateChatUserOnlineStatus(boolean online);
}
