/*
 * Callbacks the presenter makes on its page: the conversation header, the first page of messages,
 * single or batched arrivals, a removal, and the names of members currently typing.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the MessageListToolbar presenter calls on its page.
 */
public interface MessageListToolbarView extends BaseToolbarFragmentView {

    void setupConversation(Conversation conversation);

    void fillMessageList(ArrayList<Message> messages);

    void addMessage(Message message);

    void addMessages(ArrayList<Message> messages);

    void removeMessage(Message message);

    void showTypingMembers(List<String> names);
}
