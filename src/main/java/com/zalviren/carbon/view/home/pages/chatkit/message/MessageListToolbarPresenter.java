/*
 * What the fragment asks of its presenter: load a conversation from a cut-off time, send text,
 * start an image pick, report typing and delete a message.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import com.zalviren.carbon.model.chatkit.Message;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the MessageListToolbarFragment page.
 */
public interface MessageListToolbarPresenter extends BaseToolbarFragmentPresenter<MessageListToolbarView> {

    void fetchMessageList(String conversationId, long minCreatedAt);

    void sendTextMessage(String text);

    void pickImage();

    void updateTypingStatus(boolean typing);

    void deleteMessage(Message message);
}
