package com.zalviren.carbon.view.home.pages.shake.location;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The location page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class LocationFragment extends BaseFragment<LocationView, LocationPresenter> implements LocationView {

    @Inject
    protected LocationPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createShakeSubComponent(new ShakeModule())
                .inject(this);
    }

    @Override
    protected LocationPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LocationView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationFragment> {

        @Override
        protected Class<LocationFragment> initClass() {
            return LocationFragment.class;
        }
    }
}
