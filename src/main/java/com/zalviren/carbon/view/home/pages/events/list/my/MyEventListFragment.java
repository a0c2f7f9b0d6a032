/*
 * A page on the home page layout whose presenter comes from Dagger through the events subcomponent
 * of the home controller component. initPresenter returns the injected field, so it is null unless
 * initDagger has already run. Builder only names the class to build.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The my event list page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class MyEventListFragment extends BaseFragment<MyEventListView, MyEventListPresenter> implements MyEventListView {

    @Inject
    protected MyEventListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Each injection builds a new EventsModule and subcomponent; HomeActivity's component has
        // to be available at this point.
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .inject(this);
    }

    @Override
    protected MyEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MyEventListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MyEventListFragment> {

        @Override
        protected Class<MyEventListFragment> initClass() {
            return MyEventListFragment.class;
        }
    }
}
