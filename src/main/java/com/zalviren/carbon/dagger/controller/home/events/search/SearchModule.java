package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the event search page and its past and upcoming result lists. None of them is
 * scoped, so every injection gets a new presenter.
 */
@Module
public class SearchModule {

    @Provides
    SearchResultPresenter providePastSearchResultListPresenter(EventInteractor eventInteractor) {
        return new SearchResultPresenterImpl(eventInteractor, true);
    }

    @Provides
    SearchResultPresenter provideUpcomingSearchResultListPresenter(EventInteractor eventInteractor) {
        return new SearchResultPresenterImpl(eventInteractor, false);
    }

    @Provides
    SearchFragmentPresenter provideSearchPresenter(EventInteractor eventInteractor) {
        return new SearchFragmentPresenterImpl(eventInteractor);
    }

}
