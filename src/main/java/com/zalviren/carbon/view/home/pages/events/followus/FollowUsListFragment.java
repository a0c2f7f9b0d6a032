package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The follow us list page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class FollowUsListFragment extends BaseFragment<FollowUsListView, FollowUsListPresenter> implements FollowUsListView {

    @Inject
    protected FollowUsListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createFollowUsListSubComponent(new FollowUsListModule())
                .inject(this);
    }

    @Override
    protected FollowUsListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected FollowUsListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, FollowUsListFragment> {

        @Override
        protected Class<FollowUsListFragment> initClass() {
            return FollowUsListFragment.class;
        }
    }
}
