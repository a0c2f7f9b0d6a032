package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The upcoming event list page: the user's upcoming and running events, the earliest first; a tap
 * enters the event. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class UpcomingEventListFragment extends BaseEventListFragment<UpcomingEventListView, UpcomingEventListPresenter> implements UpcomingEventListView {

    @Inject
    protected UpcomingEventListPresenter presenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .inject(this);
    }

    @Override
    protected UpcomingEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UpcomingEventListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, UpcomingEventListFragment> {

        @Override
        protected Class<UpcomingEventListFragment> initClass() {
            return UpcomingEventListFragment.class;
        }
    }
}
