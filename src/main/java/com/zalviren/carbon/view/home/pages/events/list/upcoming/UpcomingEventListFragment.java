package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The upcoming event list page: the user's upcoming and running events, the earliest first; a tap
 * enters the event. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class UpcomingEventListFragment extends BaseListFragment<Event, RecyclerView, EventListAdapter, UpcomingEventListView, UpcomingEventListPresenter> implements UpcomingEventListView {

    @Inject
    protected UpcomingEventListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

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
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.executeEventList();
    }

    @Override
    protected UpcomingEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UpcomingEventListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, UpcomingEventListFragment> {

        @Override
        protected Class<UpcomingEventListFragment> initClass() {
            return UpcomingEventListFragment.class;
        }
    }
}
