package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The user account list page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class UserAccountListFragment extends BaseFragment<UserAccountListView, UserAccountListPresenter> implements UserAccountListView {

    @Inject
    protected UserAccountListPresenter presenter;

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
    protected UserAccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UserAccountListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, UserAccountListFragment> {

        @Override
        protected Class<UserAccountListFragment> initClass() {
            return UserAccountListFragment.class;
        }
    }
}
