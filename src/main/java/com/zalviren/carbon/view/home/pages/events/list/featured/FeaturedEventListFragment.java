/*
 * A page on the home page layout whose presenter comes from Dagger through the events subcomponent
 * of the home controller component. initDagger fills the presenter field and initPresenter returns
 * that field, so it is null unless initDagger has already run. Builder only names the class to
 * build.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The featured event list page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class FeaturedEventListFragment extends BaseFragment<FeaturedEventListView, FeaturedEventListPresenter> implements FeaturedEventListView {

    @Inject
    protected FeaturedEventListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Each injection creates a new EventsModule and subcomponent; the component returned by
        // HomeActivity has to be available when this runs.
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .inject(this);
    }

    @Override
    protected FeaturedEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected FeaturedEventListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, FeaturedEventListFragment> {

        @Override
        protected Class<FeaturedEventListFragment> initClass() {
            return FeaturedEventListFragment.class;
        }
    }
}
