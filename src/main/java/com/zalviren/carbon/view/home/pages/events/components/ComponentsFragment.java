package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The components page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class ComponentsFragment extends BaseFragment<ComponentsView, ComponentsPresenter> implements ComponentsView {

    @Inject
    protected ComponentsPresenter presenter;

    private EventLandingSubComponent eventHomeSubComponent;
    private long eventId;
    private int rowCount;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingSubComponent subComponent = eventHomeSubComponent != null ? eventHomeSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.inject(this);
    }

    @Override
    protected ComponentsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ComponentsView initBaseView() {
        return this;
    }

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
