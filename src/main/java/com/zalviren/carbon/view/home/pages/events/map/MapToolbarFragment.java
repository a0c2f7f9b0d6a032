package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The map toolbar page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class MapToolbarFragment extends BaseToolbarFragment<MapToolbarView, MapToolbarPresenter> implements MapToolbarView {

    @Inject
    protected MapToolbarPresenter presenter;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    private long componentId;
    private EventLandingSubComponent eventLandingSubComponent;
    private long eventId;
    private String timezone;
    private long selectedMapId;
    private long selectedRegionId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.createMapSubComponent(new MapModule()).inject(this);
    }

    @Override
    protected MapToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MapToolbarView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MapToolbarFragment> {

        private long componentId;
        private EventLandingSubComponent eventLandingSubComponent;
        private long eventId;
        private String timezone;
        private long selectedMapId;
        private long selectedRegionId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder selectedMapId(long selectedMapId) {
            this.selectedMapId = selectedMapId;
            return this;
        }

        public Builder selectedRegionId(long selectedRegionId) {
            this.selectedRegionId = selectedRegionId;
            return this;
        }

        @Override
        protected Class<MapToolbarFragment> initClass() {
            return MapToolbarFragment.class;
        }

        @Override
        public MapToolbarFragment build() {
            MapToolbarFragment fragment = super.build();
            fragment.componentId = componentId;
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            fragment.selectedMapId = selectedMapId;
            fragment.selectedRegionId = selectedRegionId;
            return fragment;
        }
    }
}
