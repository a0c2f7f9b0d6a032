package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The request meeting page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class RequestMeetingFragment extends BaseFragment<RequestMeetingView, RequestMeetingPresenter> implements RequestMeetingView {

    @Inject
    protected RequestMeetingPresenter presenter;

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
    protected RequestMeetingPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RequestMeetingView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestMeetingFragment> {

        @Override
        protected Class<RequestMeetingFragment> initClass() {
            return RequestMeetingFragment.class;
        }
    }
}
