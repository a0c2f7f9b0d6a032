package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;

import dagger.Subcomponent;

/**
 * The event search and its past and upcoming results. It sees every binding of the component that
 * creates it; SearchModule adds the presenters.
 */
@Subcomponent(modules = {SearchModule.class})
public interface SearchSubComponent {

    void inject(SearchFragment view);

    void inject(SearchPastEventListFragment view);

    void inject(SearchUpcomingEventListFragment view);

}
