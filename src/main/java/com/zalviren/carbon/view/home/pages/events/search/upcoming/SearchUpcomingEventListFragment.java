package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultView;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The search's upcoming result list: the user's upcoming and running events that match the query,
 * the earliest first; a tap enters the event. Its Builder carries what its callers pass;
 * initDagger injects it from its subcomponent.
 */
public class SearchUpcomingEventListFragment extends BaseEventListFragment<SearchResultView, SearchResultPresenter> implements SearchResultView {

    @Inject
    @Named(SearchModule.UPCOMING)
    protected SearchResultPresenter presenter;

    /**
     * Lists the user's events that match the query.
     */
    public void search(String query) {
        presenter.search(query);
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
