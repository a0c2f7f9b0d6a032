package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The request list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class RequestListFragment extends BaseFragment<RequestListView, RequestListPresenter> implements RequestListView {

    @Inject
    protected RequestListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createConnectionsSubComponent(new ConnectionsModule())
                .inject(this);
    }

    @Override
    protected RequestListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RequestListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestListFragment> {

        @Override
        protected Class<RequestListFragment> initClass() {
            return RequestListFragment.class;
        }
    }
}
