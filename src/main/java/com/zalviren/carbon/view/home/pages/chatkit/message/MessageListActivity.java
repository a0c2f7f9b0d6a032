/*
 * Reads a conversation id, a minimum created-at time and a meeting-request flag from its extras,
 * and hands them to a MessageListToolbarFragment placed in its frame. The nested Builder writes
 * the same three values into the starting intent. Opening a conversation therefore goes through
 * the Builder, then initExtras, then onActivityCreated.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

/**
 * Shows the messages of one conversation in its own screen.
 */
public class MessageListActivity extends SimpleActivity {

    private String conversationId;
    private long minCreatedAt;
    private boolean openMeetingRequest;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        conversationId = extras.getString("conversationId");
        // A missing key yields the Bundle defaults: 0 here and false below, while a missing
        // conversation id stays null.
        minCreatedAt = extras.getLong("minCreatedAt");
        openMeetingRequest = extras.getBoolean("openMeetingRequest");
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(R.id.frame_message_list, new MessageListToolbarFragment.Builder()
                    .conversationId(conversationId)
                    .minCreatedAt(minCreatedAt)
                    .openMeetingRequest(openMeetingRequest)
                    .build());
        }
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, MessageListActivity> {

        /**
         * Values left unset go into the intent as null, 0 and false.
         */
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
        protected Class<MessageListActivity> initClass() {
            return MessageListActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // The base extras are added first and the returned intent is used, so nothing the core
            // builder set is lost.
            intent = super.addExtras(intent);
            // These keys must match the ones read in initExtras.
            intent.putExtra("conversationId", conversationId);
            intent.putExtra("minCreatedAt", minCreatedAt);
            intent.putExtra("openMeetingRequest", openMeetingRequest);
            return intent;
        }
    }
}
