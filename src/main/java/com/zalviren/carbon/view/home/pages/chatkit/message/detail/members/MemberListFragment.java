/*
 * Lists a conversation's members with MemberListAdapter. A tap on a member looks up the matching
 * Connection by user id and shows a UserDialogFragment for that user. The dialog's action either
 * opens one's own profile for editing or asks the presenter to add a connection. Both lists are
 * handed over through the Builder, which replaces a null list with an empty one.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.adapter.MemberListAdapter;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogAction;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The member list page: a conversation's members by name; a tap opens the member's user card,
 * whose button opens one's own profile to edit or asks another member to connect.
 * Its Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class MemberListFragment extends BaseFragment<MemberListView, MemberListPresenter> implements MemberListView {

    @Inject
    protected MemberListPresenter presenter;
    @BindView(R.id.recycler_member_list)
    protected RecyclerView recyclerMemberList;

    /**
     * Handed to the adapter in onViewCreated; it must be set before the view is created.
     */
    private ArrayList<ChatUser> memberList = new ArrayList<>();
    /**
     * The members as users: the user's connections, and the others as fetched.
     */
    private ArrayList<Connection> memberConnectionList = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A vertical list, using the activity as the layout manager's context.
        recyclerMemberList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter gets this fragment's current list and calls openUserDialog on a tap.
        recyclerMemberList.setAdapter(new MemberListAdapter(memberList, this::openUserDialog));
    }

    /**
     * Searches the connections for one whose user id equals the member's primary id. The first
     * match opens the dialog; if nothing matches, the tap does nothing.
     */
    private void openUserDialog(ChatUser member) {
        for (Connection connection : memberConnectionList) {
            if (connection.getUser().getId() == member.getPrimaryId()) {
                new UserDialogFragment.Builder()
                        .user(connection.getUser())
                        .itemClickListener(user -> {
                            // If the user in the dialog is the current session user, the action
                            // opens their own profile for editing; for anyone else it sends a
                            // connection request.
                            if (SessionManager.getCurrentUser().equals(user)) {
                                UserDialogAction.openMeWithEdit(this);
                            } else {
                                presenter.addConnection(user.getId());
                            }
                        })
                        .show();
                // Stops at the first match, so at most one dialog opens per tap.
                return;
            }
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The chat subcomponent fills the presenter field after the base setup.
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected MemberListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MemberListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MemberListFragment> {

        private ArrayList<ChatUser> memberList;
        private ArrayList<Connection> memberConnectionList;

        public Builder memberList(ArrayList<ChatUser> memberList) {
            this.memberList = memberList;
            return this;
        }

        public Builder memberConnectionList(ArrayList<Connection> memberConnectionList) {
            this.memberConnectionList = memberConnectionList;
            return this;
        }

        @Override
        protected Class<MemberListFragment> initClass() {
            return MemberListFragment.class;
        }

        @Override
        public MemberListFragment build() {
            MemberListFragment fragment = super.build();
            // A null list becomes empty, so the adapter and the search in openUserDialog never
            // meet null.
            fragment.memberList = memberList != null ? memberList : new ArrayList<>();
            fragment.memberConnectionList = memberConnectionList != null ? memberConnectionList : new ArrayList<>();
            return fragment;
        }
    }
}
