package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The custom component list page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class CustomComponentListFragment extends BaseFragment<CustomComponentListView, CustomComponentListPresenter> implements CustomComponentListView {

    @Inject
    protected CustomComponentListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;
    private String timezone;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.createCustomListSubComponent(new CustomListModule()).inject(this);
    }

    @Override
    protected CustomComponentListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected CustomComponentListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomComponentListFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;
        private long eventId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<CustomComponentListFragment> initClass() {
            return CustomComponentListFragment.class;
        }

        @Override
        public CustomComponentListFragment build() {
            CustomComponentListFragment fragment = super.build();
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
