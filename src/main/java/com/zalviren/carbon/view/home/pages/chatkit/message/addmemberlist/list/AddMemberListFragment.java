/*
 * Shows the user's friend connections as checkable rows and hands the checked user ids back to the
 * activity that opened this page. The base list fragment gets its layout, state layout, recycler
 * and adapter from the init methods. The injected AddMemberListPresenter loads the members and
 * passes them to the adapter. The Done click then reads the check state straight from the
 * adapter's item list and finishes the activity.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.SelectableMember;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter.AddMemberListAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The add member list page: the user's connections to check; Done returns the checked users' ids
 * as the "participantList" String[] extra. Its Builder carries what its callers pass; initDagger
 * injects it from its subcomponent.
 */
public class AddMemberListFragment extends BaseListFragment<SelectableMember, RecyclerView, AddMemberListAdapter, AddMemberListView, AddMemberListPresenter> implements AddMemberListView {

    /**
     * Filled by initDagger; it stays null until that injection has run.
     */
    @Inject
    protected AddMemberListPresenter presenter;
    @BindView(R.id.multi_state_add_member_list)
    protected MultiStateFrameLayout multiStateAddMemberList;
    @BindView(R.id.recycler_add_member_list)
    protected RecyclerView recyclerAddMemberList;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_add_member_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateAddMemberList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerAddMemberList;
    }

    @Override
    protected AddMemberListAdapter initRecyclerAdapter() {
        // The click listener only logs; which rows count as chosen is read later from each item's
        // isSelected in onDoneClick.
        return new AddMemberListAdapter(item -> Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]"));
    }

    @OnClick(R.id.text_add_member_done)
    protected void onDoneClick() {
        ArrayList<String> participantIds = new ArrayList<>();
        for (SelectableMember member : listadapter.getItemList()) {
            if (member.isSelected()) {
                participantIds.add(String.valueOf(member.getUser().getId()));
            }
        }
        finishActivity(Activity.RESULT_OK, new Intent().putExtra("participantList", participantIds.toArray(new String[0])));
    }

    @Override
    protected void initDagger() {
        // The base setup runs first, then the chat subcomponent fills the presenter field.
        super.initDagger();
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected AddMemberListPresenter initPresenter() {
        // Returns the injected field, so this depends on initDagger having already run.
        return presenter;
    }

    @Override
    protected AddMemberListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AddMemberListFragment> {

        @Override
        protected Class<AddMemberListFragment> initClass() {
            return AddMemberListFragment.class;
        }
    }
}
