/*
 * Shows one conversation: its name in the toolbar and its members in a child MemberListFragment.
 * Members can be added through SelectMembersActivity. On view creation the id goes to the
 * presenter, which calls back setupConversation and then setupMemberList. Add members starts the
 * picker for a result. A result with at least one id is sent to presenter.addMembers, which
 * refreshes both the title and the member list.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The conversation detail page: the conversation's name as its title, its members below, and Add
 * members, which picks connections to join it. Its Builder carries what its callers pass;
 * initDagger injects it from its subcomponent.
 */
public class ConversationDetailFragment extends BaseToolbarFragment<ConversationDetailView, ConversationDetailPresenter> implements ConversationDetailView {

    @Inject
    protected ConversationDetailPresenter presenter;

    /**
     * Bundle key under which the Builder stores the conversation id and initExtras reads it back.
     */
    private static final String ARG_CONVERSATION_ID = "conversation_id";

    /**
     * Set both directly by Builder.build and from the arguments in initExtras, so it is present in
     * either path.
     */
    private String conversationId;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        conversationId = extras.getString(ARG_CONVERSATION_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_conversation_detail;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The back arrow closes the page through the activity's back handling.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load only once the view exists, because the callbacks touch the toolbar and
        // the member frame.
        presenter.fetchConversation(conversationId);
    }

    @Override
    public void setupConversation(Conversation conversation) {
        // Called for the first load and again after each add, so the title follows the latest
        // conversation.
        setToolbarTitle(conversation.getName());
    }

    @Override
    public void setupMemberList(ArrayList<ChatUser> members, ArrayList<Connection> memberConnections) {
        // Replaces whatever is in the member frame, so each refresh swaps in a fresh
        // MemberListFragment built with the new lists.
        replaceFragment(R.id.frame_member_list, new MemberListFragment.Builder()
                .memberList(members)
                .memberConnectionList(memberConnections)
                .build());
    }

    @OnClick(R.id.text_add_members)
    protected void onAddMembersClick() {
        // The picker returns the checked ids under participantList. The shared
        // SELECT_PARTICIPANT_RESULT_CODE is used as the request code so the result can be
        // recognised in onActivityResult.
        startActivityForResult(
                new SelectMembersActivity.Builder()
                        .getStarterIntent(getBaseActivity()),
                ConversationListToolbarFragment.SELECT_PARTICIPANT_RESULT_CODE
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request, a confirmed result and a non-null intent; a cancelled picker
        // changes nothing.
        if (requestCode == ConversationListToolbarFragment.SELECT_PARTICIPANT_RESULT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final String[] participantIds = data.getStringArrayExtra("participantList");

            // An empty array, from Done with nothing checked, skips the call to the presenter.
            if (ListUtils.isListNotEmpty(participantIds)) {
                presenter.addMembers(participantIds);
            }
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected ConversationDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConversationDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConversationDetailFragment> {

        private String conversationId;

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // The id goes into the bundle before the base class adds its own extras.
            bundle.putString(ARG_CONVERSATION_ID, conversationId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<ConversationDetailFragment> initClass() {
            return ConversationDetailFragment.class;
        }

        @Override
        public ConversationDetailFragment build() {
            ConversationDetailFragment fragment = super.build();
            // The id is also set on the instance, so it is available even before initExtras has
            // read the arguments.
            fragment.conversationId = conversationId;
            return fragment;
        }
    }
}
