package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The meeting list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class MeetingListFragment extends BaseFragment<MeetingListView, MeetingListPresenter> implements MeetingListView {

    @Inject
    protected MeetingListPresenter presenter;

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
    protected MeetingListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeetingListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingListFragment> {

        @Override
        protected Class<MeetingListFragment> initClass() {
            return MeetingListFragment.class;
        }
    }
}
