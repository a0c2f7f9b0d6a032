package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The conversation detail page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class ConversationDetailFragment extends BaseFragment<ConversationDetailView, ConversationDetailPresenter> implements ConversationDetailView {

    @Inject
    protected ConversationDetailPresenter presenter;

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
    protected ConversationDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConversationDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConversationDetailFragment> {

        @Override
        protected Class<ConversationDetailFragment> initClass() {
            return ConversationDetailFragment.class;
        }
    }
}
