/*
 * Shows one event's components in a horizontal grid whose row count comes from the Builder, and
 * sends taps back to the presenter. Loading starts in onViewCreated, and the result reaches the
 * base list through ComponentsView. The Builder carries the event id, the row count and,
 * optionally, a landing subcomponent to inject from. Without that subcomponent, injection falls
 * back to the landing page's static one.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.view.home.pages.events.components.adapter.ComponentAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The components of the event landing page: a horizontally scrolling grid of rowCount rows (fewer
 * when the landing page also shows a feed or banners). A tap opens the component.
 */
public class ComponentsFragment extends BaseListFragment<Component, RecyclerView, ComponentAdapter, ComponentsView, ComponentsPresenter> implements ComponentsView {

    @Inject
    protected ComponentsPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * Optional. When it is null, initDagger uses EventLandingFragment's static subcomponent
     * instead.
     */
    private EventLandingSubComponent eventHomeSubComponent;
    /**
     * Stays 0 if the Builder never sets it, and executeComponents is then called with 0.
     */
    private long eventId;
    /**
     * Row count of the sideways-scrolling grid, floored to 1 in initLayoutManager.
     */
    private int rowCount;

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
    protected ComponentAdapter initRecyclerAdapter() {
        // Each tap goes to the presenter, which only posts an open event.
        return new ComponentAdapter(component -> presenter.openComponent(component));
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // GridLayoutManager rejects a span count below 1, so max(rowCount, 1) keeps it valid. For
        // example, rowCount 3 gives three rows scrolling sideways, and rowCount 0 or -2 gives one
        // row.
        return new GridLayoutManager(getBaseActivity(), Math.max(rowCount, 1), GridLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A subcomponent passed in through the Builder takes priority over the static one.
        EventLandingSubComponent subComponent = eventHomeSubComponent != null ? eventHomeSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // executeComponents reads the Realm opened in the presenter's attachView, so the presenter
        // must already be attached when this runs.
        presenter.executeComponents(eventId);
    }

    @Override
    protected ComponentsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ComponentsView initBaseView() {
        return this;
    }

    /**
     * build copies the three values onto the new fragment after the base builder creates it.
     * Values that are never set stay 0 or null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ComponentsFragment> {

        private EventLandingSubComponent eventHomeSubComponent;
        private long eventId;
        private int rowCount;

        public Builder eventHomeSubComponent(EventLandingSubComponent eventHomeSubComponent) {
            this.eventHomeSubComponent = eventHomeSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder rowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        @Override
        protected Class<ComponentsFragment> initClass() {
            return ComponentsFragment.class;
        }

        @Override
        public ComponentsFragment build() {
            ComponentsFragment fragment = super.build();
            fragment.eventHomeSubComponent = eventHomeSubComponent;
            fragment.eventId = eventId;
            fragment.rowCount = rowCount;
            return fragment;
        }
    }
}
