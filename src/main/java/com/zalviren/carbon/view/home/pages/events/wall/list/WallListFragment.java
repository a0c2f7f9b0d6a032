package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The wall list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class WallListFragment extends BaseFragment<WallListView, WallListPresenter> implements WallListView {

    @Inject
    protected WallListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .inject(this);
    }

    @Override
    protected WallListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallListFragment> {

        @Override
        protected Class<WallListFragment> initClass() {
            return WallListFragment.class;
        }
    }
}
