package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The whats up page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class WhatsUpFragment extends BaseFragment<WhatsUpView, WhatsUpPresenter> implements WhatsUpView {

    @Inject
    protected WhatsUpPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    private EventLandingSubComponent eventHomeSubComponent;
    private long eventId;
    private String timezone;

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
    protected WhatsUpPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WhatsUpView initBaseView() {
        return this;
    }

    /**
     * Called by the event landing page when the user returns to it, to reload the feed.
     */
    public void executeWhatsUp() {
        Logger.d(TAG, "executeWhatsUp() called with: eventId = [" + eventId + "]");
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WhatsUpFragment> {

        private EventLandingSubComponent eventHomeSubComponent;
        private long eventId;
        private String timezone;

        public Builder eventHomeSubComponent(EventLandingSubComponent eventHomeSubComponent) {
            this.eventHomeSubComponent = eventHomeSubComponent;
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

        @Override
        protected Class<WhatsUpFragment> initClass() {
            return WhatsUpFragment.class;
        }

        @Override
        public WhatsUpFragment build() {
            WhatsUpFragment fragment = super.build();
            fragment.eventHomeSubComponent = eventHomeSubComponent;
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
