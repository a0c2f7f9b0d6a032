package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The user's events that the connection's user attends too, in the rows of the events tab; a tap
 * enters the event. Its Builder carries what its callers pass; initDagger injects it from the
 * subcomponent it was given, or else from a new one.
 */
public class TogetherEventListFragment extends BaseListFragment<Event, RecyclerView, EventListAdapter, TogetherEventListView, TogetherEventListPresenter> implements TogetherEventListView {

    @Inject
    protected TogetherEventListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    private ConnectionDetailSubComponent connectionDetailSubComponent;
    private long userId;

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
    protected EventListAdapter initRecyclerAdapter() {
        return new EventListAdapter(event -> presenter.openEvent(event));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.fetchEventList(userId);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        if (connectionDetailSubComponent != null) {
            connectionDetailSubComponent.inject(this);
        } else {
            HomeActivity.getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule())
                    .createConnectionDetailSubComponent(new ConnectionDetailModule())
                    .inject(this);
        }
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

        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private long userId;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        @Override
        protected Class<TogetherEventListFragment> initClass() {
            return TogetherEventListFragment.class;
        }

        @Override
        public TogetherEventListFragment build() {
            TogetherEventListFragment fragment = super.build();
            fragment.connectionDetailSubComponent = connectionDetailSubComponent;
            fragment.userId = userId;
            return fragment;
        }
    }
}
