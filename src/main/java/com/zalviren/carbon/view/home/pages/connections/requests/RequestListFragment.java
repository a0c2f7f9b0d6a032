/*
 * Shows a list of connections handed in through the Builder, in a multi-state recycler; it does
 * not load them itself. initDagger injects the presenter from the given connections subcomponent
 * or from a newly built one. onViewCreated then puts the handed list on screen through the base
 * list's fillItemList. Tapping a row's handler sends the request to the presenter, which reports
 * the accepted connection back as an item update.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.main.adapter.ConnectionAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The incoming connection requests it is handed; a row's add action accepts the request.
 */
public class RequestListFragment extends BaseListFragment<Connection, RecyclerView, ConnectionAdapter, RequestListView, RequestListPresenter> implements RequestListView {

    @Inject
    protected RequestListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * Shown as it was given. This fragment never reloads it, so later changes reach the page only
     * through the presenter's item updates.
     */
    private ArrayList<Connection> connectionList;
    private ConnectionsSubComponent connectionsSubComponent;
    /**
     * Handed to the adapter when the adapter is built.
     */
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_landing_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLandingList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerLandingList;
    }

    @Override
    protected ConnectionAdapter initRecyclerAdapter() {
        // Two of the four adapter arguments are null. The handler that is given passes the tapped
        // connection's user id to the presenter.
        return new ConnectionAdapter(timezone, null, item -> presenter.addConnection(item.getUser().getId()), null);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The caller's subcomponent is reused when one was given; otherwise a new one is built
        // from the home component with a new module.
        ConnectionsSubComponent subComponent = connectionsSubComponent != null ? connectionsSubComponent
                : HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
        subComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills from the handed list on every view creation, and a null list goes to fillItemList
        // as it is.
        fillItemList(connectionList);
    }

    @Override
    protected RequestListPresenter initPresenter() {
        // Valid only after initDagger has injected the field.
        return presenter;
    }

    @Override
    protected RequestListView initBaseView() {
        return this;
    }

    /**
     * Stores the list, subcomponent and timezone, then sets them on the fragment after
     * super.build. The list is passed by reference and not copied.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestListFragment> {

        private ArrayList<Connection> connectionList;
        private ConnectionsSubComponent connectionsSubComponent;
        private String timezone;

        public Builder connectionList(ArrayList<Connection> connectionList) {
            this.connectionList = connectionList;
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
        protected Class<RequestListFragment> initClass() {
            return RequestListFragment.class;
        }

        @Override
        public RequestListFragment build() {
            RequestListFragment fragment = super.build();
            fragment.connectionList = connectionList;
            fragment.connectionsSubComponent = connectionsSubComponent;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
