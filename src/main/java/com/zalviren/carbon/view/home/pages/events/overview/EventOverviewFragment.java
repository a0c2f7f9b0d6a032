/*
 * Fills four text views straight from the Event given to the Builder when the view is created,
 * without asking its presenter for data. The Builder writes the event, an optional landing
 * subcomponent and a component id onto the fragment's fields. initDagger then injects the
 * presenter, a URI opener and the analytics manager, and initPresenter returns the injected
 * presenter. Dates are formatted by the same helper the event list uses.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The event overview page: the event's name, its dates in its time zone and its place. Its
 * Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class EventOverviewFragment extends BaseFragment<EventOverviewView, EventOverviewPresenter> implements EventOverviewView {

    @Inject
    protected EventOverviewPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    /**
     * Must be set through the Builder before the view is created, because onViewCreated reads it
     * without a null check.
     */
    private Event event;
    /**
     * Optional; when it is null, initDagger falls back to the subcomponent held by
     * EventLandingFragment.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_overview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_overview_name)).setText(event.getName());
        final EventLocation location = event.getEventLocation();
        // The name is set even when the event has no location. Without a location, the date, place
        // and address views keep what the layout gives them.
        if (location != null) {
            ((TextView) view.findViewById(R.id.text_overview_date)).setText(EventListAdapter.getDates(location));
            ((TextView) view.findViewById(R.id.text_overview_place)).setText(location.getName());
            ((TextView) view.findViewById(R.id.text_overview_address)).setText(location.getAddress());
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A subcomponent from the Builder takes priority over the shared one.
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.createEventOverviewSubComponent(new EventOverviewModule()).inject(this);
    }

    @Override
    protected EventOverviewPresenter initPresenter() {
        // Null unless initDagger has already injected the field.
        return presenter;
    }

    @Override
    protected EventOverviewView initBaseView() {
        return this;
    }

    /**
     * Carries the event, subcomponent and component id; build assigns them to the new fragment's
     * fields, not to its arguments Bundle.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventOverviewFragment> {

        private Event event;
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<EventOverviewFragment> initClass() {
            return EventOverviewFragment.class;
        }

        @Override
        public EventOverviewFragment build() {
            EventOverviewFragment fragment = super.build();
            fragment.event = event;
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            return fragment;
        }
    }
}
