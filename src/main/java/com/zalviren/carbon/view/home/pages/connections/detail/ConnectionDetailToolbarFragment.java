package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The connection detail toolbar page. Its Builder carries what its callers pass; initDagger
 * injects it from its subcomponent.
 */
public class ConnectionDetailToolbarFragment extends BaseToolbarFragment<ConnectionDetailView, ConnectionDetailPresenter> implements ConnectionDetailView {

    @Inject
    protected ConnectionDetailPresenter presenter;

    private long connectionId;
    private ConnectionsSubComponent connectionsSubComponent;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        ConnectionsSubComponent subComponent = connectionsSubComponent != null ? connectionsSubComponent
                : HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
        subComponent.createConnectionDetailSubComponent(new ConnectionDetailModule()).inject(this);
    }

    @Override
    protected ConnectionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConnectionDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionDetailToolbarFragment> {

        private long connectionId;
        private ConnectionsSubComponent connectionsSubComponent;
        private String timezone;

        public Builder connectionId(long connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConnectionDetailToolbarFragment> initClass() {
            return ConnectionDetailToolbarFragment.class;
        }

        @Override
        public ConnectionDetailToolbarFragment build() {
            ConnectionDetailToolbarFragment fragment = super.build();
            fragment.connectionId = connectionId;
            fragment.connectionsSubComponent = connectionsSubComponent;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
