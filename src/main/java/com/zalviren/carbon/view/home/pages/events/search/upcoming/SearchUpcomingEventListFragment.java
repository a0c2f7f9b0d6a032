package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultView;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The search upcoming event list page. Its Builder carries what its callers pass; initDagger
 * injects it from its subcomponent.
 */
public class SearchUpcomingEventListFragment extends BaseFragment<SearchResultView, SearchResultPresenter> implements SearchResultView {

    @Inject
    protected SearchResultPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .createSearchSubComponent(new SearchModule())
                .inject(this);
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SearchResultView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, SearchUpcomingEventListFragment> {

        @Override
        protected Class<SearchUpcomingEventListFragment> initClass() {
            return SearchUpcomingEventListFragment.class;
        }
    }
}
