package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The wall post detail toolbar page. Its Builder carries what its callers pass; initDagger injects
 * it from its subcomponent.
 */
public class WallPostDetailToolbarFragment extends BaseToolbarFragment<WallPostDetailView, WallPostDetailPresenter> implements WallPostDetailView {

    @Inject
    protected WallPostDetailPresenter presenter;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createWallPostDetailSubComponent(new WallPostDetailModule())
                .inject(this);
    }

    @Override
    protected WallPostDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallPostDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallPostDetailToolbarFragment> {

        @Override
        protected Class<WallPostDetailToolbarFragment> initClass() {
            return WallPostDetailToolbarFragment.class;
        }
    }
}
