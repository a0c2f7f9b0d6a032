/*
 * The callbacks the detail presenter makes on its page.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

/**
 * What the ConversationDetail presenter calls on its page.
 */
public interface ConversationDetailView extends BaseToolbarFragmentView {

    /**
     * Receives each conversation the presenter loads or updates.
     */
    void setupConversation(Conversation conversation);

    /**
     * The two lists describe the same members, one as chat users and one as Connection entries.
     */
    void setupMemberList(ArrayList<ChatUser> members, ArrayList<Connection> memberConnections);
}
