package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The location list page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class LocationListFragment extends BaseFragment<LocationListView, LocationListPresenter> implements LocationListView {

    @Inject
    protected LocationListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                .inject(this);
    }

    @Override
    protected LocationListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LocationListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationListFragment> {

        @Override
        protected Class<LocationListFragment> initClass() {
            return LocationListFragment.class;
        }
    }
}
