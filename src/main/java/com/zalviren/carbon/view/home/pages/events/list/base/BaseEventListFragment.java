/*
 * Shared base for the event list pages: it binds a multi-state container and a recycler from one
 * layout and hands them to the list base class. Taps go from EventListAdapter to the presenter's
 * openEvent. Loading starts in onViewCreated through executeEventList, and the presenter later
 * fills the list through the view. Only when the page sits inside EventsFragment does the empty
 * state's action get the refer label and open the refer link.
 */
package com.zalviren.carbon.view.home.pages.events.list.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * An event list page of the events tab: the user's events its presenter picks; a tap enters the
 * event. On the tab, an empty list offers to refer an event.
 */
public abstract class BaseEventListFragment<V extends BaseEventListView, P extends BaseEventListPresenter<V>>
        extends BaseListFragment<Event, RecyclerView, EventListAdapter, V, P> implements BaseEventListView {

    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_landing_list;
    }

    @Override
    protected View onBindView(View rootView) {
        // multiStateLandingList is used only after super.onBindView has run.
        View view = super.onBindView(rootView);
        // The instanceof check limits the refer action to pages hosted by EventsFragment; under
        // any other parent this method leaves the empty state's action alone.
        if (getParentFragment() instanceof EventsFragment) {
            multiStateLandingList.setSupportActionListenerOnNoData(v -> ((EventsFragment) getParentFragment()).openReferUrl());
            ((TextView) multiStateLandingList.findViewById(R.id.msfl_no_data_action)).setText(R.string.events_refer);
        }
        return view;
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
        // The lambda reads presenter when a tap happens, not when the adapter is built, so the
        // presenter only needs to be set by the time of the first tap.
        return new EventListAdapter(event -> presenter.openEvent(event));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts after super.onViewCreated, so each recreation of the view runs the query
        // again.
        presenter.executeEventList();
    }
}
