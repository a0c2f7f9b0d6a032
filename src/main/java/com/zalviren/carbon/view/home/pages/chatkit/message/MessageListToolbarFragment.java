package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.adapter.MessageListAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * The message list toolbar page: the conversation's name, its messages oldest first, and a field
 * whose text Send sends. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class MessageListToolbarFragment extends BaseToolbarFragment<MessageListToolbarView, MessageListToolbarPresenter> implements MessageListToolbarView {

    @Inject
    protected MessageListToolbarPresenter presenter;
    @BindView(R.id.recycler_message_list)
    protected RecyclerView recyclerMessageList;
    @BindView(R.id.edit_message)
    protected EditText editMessage;

    private final MessageListAdapter messageListAdapter = new MessageListAdapter();

    private String conversationId;
    private long minCreatedAt;
    private boolean openMeetingRequest;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message_list_toolbar;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerMessageList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerMessageList.setAdapter(messageListAdapter);
        presenter.fetchMessageList(conversationId, minCreatedAt);
    }

    @Override
    public void setupConversation(Conversation conversation) {
        setToolbarTitle(conversation.getName());
    }

    @Override
    public void fillMessageList(ArrayList<Message> messages) {
        messageListAdapter.swapItems(messages);
    }

    @Override
    public void addMessage(Message message) {
        messageListAdapter.addItems(new ArrayList<>(Collections.singletonList(message)));
        recyclerMessageList.scrollToPosition(messageListAdapter.getItemCount() - 1);
    }

    @OnClick(R.id.text_send)
    protected void onSendClick() {
        presenter.sendTextMessage(editMessage.getText().toString());
        editMessage.setText(null);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected MessageListToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MessageListToolbarView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MessageListToolbarFragment> {

        private String conversationId;
        private long minCreatedAt;
        private boolean openMeetingRequest;

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder minCreatedAt(long minCreatedAt) {
            this.minCreatedAt = minCreatedAt;
            return this;
        }

        public Builder openMeetingRequest(boolean openMeetingRequest) {
            this.openMeetingRequest = openMeetingRequest;
            return this;
        }

        @Override
        protected Class<MessageListToolbarFragment> initClass() {
            return MessageListToolbarFragment.class;
        }

        @Override
        public MessageListToolbarFragment build() {
            MessageListToolbarFragment fragment = super.build();
            fragment.conversationId = conversationId;
            fragment.minCreatedAt = minCreatedAt;
            fragment.openMeetingRequest = openMeetingRequest;
            return fragment;
        }
    }
}
