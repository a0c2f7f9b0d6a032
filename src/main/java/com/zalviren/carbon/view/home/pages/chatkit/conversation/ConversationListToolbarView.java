/*
 * Operations the conversation list presenter calls back on its page: filling the list, inserting
 * or removing single rows, refreshing the adapter and opening a conversation with a given opener.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.provider.helper.ConversationOpener;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.List;

public interface ConversationListToolbarView extends BaseToolbarFragmentView {

    void fillDialogList(List<Conversation> inputList);

    void upsertItem(Conversation item);

    void removeItemById(String conversationId);

    void notifyAdapter();

    void openConversation(Conversation dialog, boolean openDialog, ConversationOpener opener);

    void onDialogClick(Conversation dialog);
}
