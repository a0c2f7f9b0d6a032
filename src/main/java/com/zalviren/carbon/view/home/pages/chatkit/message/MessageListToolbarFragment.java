/*
 * Ties one conversation's chat page to its presenter. initDagger injects the presenter through the
 * chat subcomponent, and onViewCreated builds the list and typing watcher and then asks for the
 * messages. The presenter answers through the view methods that set the title, fill, append and
 * remove messages, and show typing members. User input flows back the other way: edits report
 * typing, Send and Photo hand text or an image pick to the presenter, and a confirmed long press
 * asks it to delete a message.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.adapter.MessageListAdapter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import io.intercom.android.sdk.utilities.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The message list toolbar page: the conversation's name, its messages oldest first (new ones
 * joining as they come), who else is typing, a field whose text Send sends and Photo, which sends a
 * picked image. A long press on one's own message deletes it once confirmed; the menu opens the
 * conversation's detail or a meeting request, which also opens at once when the page is opened to
 * propose a meeting. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class MessageListToolbarFragment extends BaseToolbarFragment<MessageListToolbarView, MessageListToolbarPresenter> implements MessageListToolbarView {

    /**
     * Filled by the injection in initDagger and returned by initPresenter; the callbacks below
     * call it without a null check.
     */
    @Inject
    protected MessageListToolbarPresenter presenter;
    @BindView(R.id.recycler_message_list)
    protected RecyclerView recyclerMessageList;
    @BindView(R.id.edit_message)
    protected EditText editMessage;
    @BindView(R.id.text_typing)
    protected TextView textTyping;

    /**
     * Created in onViewCreated; every view method that the presenter calls goes through it.
     */
    private MessageListAdapter messageListAdapter;

    /**
     * These keys are shared with Builder.addExtras, which writes the same two values.
     */
    private static final String ARG_CONVERSATION_ID = "arg_conversation_id";
    private static final String ARG_MIN_CREATED_AT = "arg_min_created_at";

    private String conversationId;
    private long minCreatedAt;
    /**
     * Set only by Builder.build; no bundle key carries it, so initExtras leaves it untouched.
     */
    private boolean openMeetingRequest;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // A missing key gives a null id and a cut-off of 0.
        conversationId = extras.getString(ARG_CONVERSATION_ID);
        minCreatedAt = extras.getLong(ARG_MIN_CREATED_AT);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message_list_toolbar;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_message_list;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The back arrow acts as the activity's back press.
        activityBackPress();
    }

    /**
     * The conversation's detail, or the meeting request, opens over this page; back closes it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_details) {
            // The result of addFragment is returned as whether the menu click was handled.
            return getBaseActivity().addFragment(R.id.frame_message_list,
                    new ConversationDetailFragment.Builder().conversationId(conversationId).build(), true,
                    getBaseActivity().getSupportFragmentManager());
        } else if (menuItem.getItemId() == R.id.action_request_meeting) {
            return openRequestMeeting();
        }
        // Items other than the two above go to the base toolbar handling.
        return super.onMenuItemClick(menuItem);
    }

    /**
     * Used both by the menu item and by onViewCreated when the page was built to propose a
     * meeting.
     */
    private boolean openRequestMeeting() {
        return getBaseActivity().addFragment(R.id.frame_message_list,
                new RequestMeetingFragment.Builder().conversationId(conversationId).build(), true,
                getBaseActivity().getSupportFragmentManager());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageListAdapter = new MessageListAdapter(getBaseActivity(), this::onMessageLongClick);
        recyclerMessageList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerMessageList.setAdapter(messageListAdapter);
        // Each edit reports whether the field holds text. The presenter writes only when the state
        // changes, so typing "h" then "he" gives one write of true, and clearing the field gives
        // one of false.
        editMessage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.updateTypingStatus(s.length() > 0);
            }
        });
        // Asked after the adapter is set, because the presenter's replies fill that adapter.
        presenter.fetchMessageList(conversationId, minCreatedAt);
        if (openMeetingRequest) {
            openRequestMeeting();
        }
    }

    /**
     * Only the user's own messages can be deleted.
     */
    private void onMessageLongClick(Message message) {
        // Another member's message is ignored and no dialog is shown.
        if (message.getSenderId() != SessionManager.getCurrentUser().getId()) {
            return;
        }
        // The confirm label sits on the negative button, whose listener asks for the delete; the
        // neutral one only logs. The row leaves the list only when the presenter reports the
        // delete done, through removeMessage.
        dialogManager.showDialog(new AlertDialogBuilder()
                .title(R.string.settings_confirm_your_action)
                .message(R.string.message_delete_text)
                .onNegativeText(R.string.confirm)
                .onNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");
                        presenter.deleteMessage(message);
                    }
                })
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    @Override
    public void setupConversation(Conversation conversation) {
        setToolbarTitle(conversation.getName());
    }

    @Override
    public void fillMessageList(ArrayList<Message> messages) {
        // The first page arrives already oldest first, so the adapter takes it in that order.
        messageListAdapter.swapItems(messages);
    }

    @Override
    public void addMessage(Message message) {
        // A single sent message is wrapped so it goes through the same duplicate filter and scroll
        // as a batch.
        addMessages(new ArrayList<>(Collections.singletonList(message)));
    }

    /**
     * A message shown already (the user's own, sent and then fetched) is not added again.
     */
    @Override
    public void addMessages(ArrayList<Message> messages) {
        ArrayList<Message> newMessages = new ArrayList<>();
        for (Message message : messages) {
            // contains relies on Message's equals. For example, a message added here after sending
            // and then returned again by the listener's fetch is skipped the second time.
            if (!messageListAdapter.getItemList().contains(message)) {
                newMessages.add(message);
            }
        }
        messageListAdapter.addItems(newMessages);
        // The newest message is the last row, so the list scrolls to the end.
        recyclerMessageList.scrollToPosition(messageListAdapter.getItemCount() - 1);
    }

    @Override
    public void removeMessage(Message message) {
        messageListAdapter.removeItem(message);
    }

    @Override
    public void showTypingMembers(List<String> names) {
        // An empty list hides the row instead of showing an empty typing line.
        if (names.isEmpty()) {
            textTyping.setVisibility(View.GONE);
        } else {
            // Names ["A", "B"] are joined into "A, B" and placed into the chat_typing text.
            textTyping.setText(getString(R.string.chat_typing, TextUtils.join(", ", names)));
            textTyping.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.text_send)
    protected void onSendClick() {
        presenter.sendTextMessage(editMessage.getText().toString());
        // The field is cleared even when the presenter drops blank text; clearing fires the
        // watcher with length 0, which reports not typing.
        editMessage.setText(null);
    }

    @OnClick(R.id.text_attach)
    protected void onAttachClick() {
        // The picked image comes back to the presenter's own listener, not to this page.
        presenter.pickImage();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The subcomponent held by ConversationListToolbarFragment supplies the presenter.
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected MessageListToolbarPresenter initPresenter() {
        // Returns the injected instance, so this relies on initDagger having run first.
        return presenter;
    }

    @Override
    protected MessageListToolbarView initBaseView() {
        return this;
    }

    /**
     * Carries the conversation id, the cut-off and the meeting flag into a new page.
     */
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
        protected Bundle addExtras(Bundle bundle) {
            // Only the id and the cut-off go into the arguments; the meeting flag does not.
            bundle.putString(ARG_CONVERSATION_ID, conversationId);
            bundle.putLong(ARG_MIN_CREATED_AT, minCreatedAt);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<MessageListToolbarFragment> initClass() {
            return MessageListToolbarFragment.class;
        }

        @Override
        public MessageListToolbarFragment build() {
            // After the base build, all three values are also set straight on the fragment's
            // fields.
            MessageListToolbarFragment fragment = super.build();
            fragment.conversationId = conversationId;
            fragment.minCreatedAt = minCreatedAt;
            fragment.openMeetingRequest = openMeetingRequest;
            return fragment;
        }
    }
}
