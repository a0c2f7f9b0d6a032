package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The meeting detail page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class MeetingDetailFragment extends BaseFragment<MeetingDetailView, MeetingDetailPresenter> implements MeetingDetailView {

    @Inject
    protected MeetingDetailPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createConnectionsSubComponent(new ConnectionsModule())
                .createConnectionDetailSubComponent(new ConnectionDetailModule())
                .inject(this);
    }

    @Override
    protected MeetingDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeetingDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingDetailFragment> {

        @Override
        protected Class<MeetingDetailFragment> initClass() {
            return MeetingDetailFragment.class;
        }
    }
}
