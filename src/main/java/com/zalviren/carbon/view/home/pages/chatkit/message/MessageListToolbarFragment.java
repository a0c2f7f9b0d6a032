package com.zalviren.carbon.view.home.pages.chatkit.message;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The message list toolbar page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class MessageListToolbarFragment extends BaseToolbarFragment<MessageListToolbarView, MessageListToolbarPresenter> implements MessageListToolbarView {

    @Inject
    protected MessageListToolbarPresenter presenter;

    private String conversationId;
    private long minCreatedAt;
    private boolean openMeetingRequest;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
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
