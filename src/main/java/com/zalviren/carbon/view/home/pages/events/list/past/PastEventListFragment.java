package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The past event list page: the user's past events, the latest first; a tap enters the event. Its
 * Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class PastEventListFragment extends BaseEventListFragment<PastEventListView, PastEventListPresenter> implements PastEventListView {

    @Inject
    protected PastEventListPresenter presenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .inject(this);
    }

    @Override
    protected PastEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PastEventListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, PastEventListFragment> {

        @Override
        protected Class<PastEventListFragment> initClass() {
            return PastEventListFragment.class;
        }
    }
}
