package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import javax.inject.Inject;

/**
 * The qr toolbar page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class QrToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    private long eventId;
    private long componentId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, QrToolbarFragment> {

        private long eventId;
        private long componentId;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<QrToolbarFragment> initClass() {
            return QrToolbarFragment.class;
        }

        @Override
        public QrToolbarFragment build() {
            QrToolbarFragment fragment = super.build();
            fragment.eventId = eventId;
            fragment.componentId = componentId;
            return fragment;
        }
    }
}
