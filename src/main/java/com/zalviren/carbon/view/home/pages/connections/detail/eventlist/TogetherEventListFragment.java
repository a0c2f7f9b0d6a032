package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The together event list page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class TogetherEventListFragment extends BaseFragment<TogetherEventListView, TogetherEventListPresenter> implements TogetherEventListView {

    @Inject
    protected TogetherEventListPresenter presenter;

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
    protected TogetherEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected TogetherEventListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, TogetherEventListFragment> {

        @Override
        protected Class<TogetherEventListFragment> initClass() {
            return TogetherEventListFragment.class;
        }
    }
}
