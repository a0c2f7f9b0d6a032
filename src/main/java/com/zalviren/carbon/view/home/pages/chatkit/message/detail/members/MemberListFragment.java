package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The member list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class MemberListFragment extends BaseFragment<MemberListView, MemberListPresenter> implements MemberListView {

    @Inject
    protected MemberListPresenter presenter;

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
    protected MemberListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MemberListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MemberListFragment> {

        @Override
        protected Class<MemberListFragment> initClass() {
            return MemberListFragment.class;
        }
    }
}
