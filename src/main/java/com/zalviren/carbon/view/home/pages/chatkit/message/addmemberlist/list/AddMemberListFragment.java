package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The add member list page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class AddMemberListFragment extends BaseFragment<AddMemberListView, AddMemberListPresenter> implements AddMemberListView {

    @Inject
    protected AddMemberListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected AddMemberListPresenter initPresenter() {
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
