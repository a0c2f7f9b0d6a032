package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenterImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Bindings of the event search page and its past and upcoming result lists, the lists' presenters
 * told apart by name. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class SearchModule {

    public static final String PAST = "past";
    public static final String UPCOMING = "upcoming";

    @Provides
    @Named(PAST)
    SearchResultPresenter providePastSearchResultListPresenter(EventInteractor eventInteractor) {
        return new SearchResultPresenterImpl(eventInteractor, true);
    }

    @Provides
    @Named(UPCOMING)
    SearchResultPresenter provideUpcomingSearchResultListPresenter(EventInteractor eventInteractor) {
        return new SearchResultPresenterImpl(eventInteractor, false);
    }

    @Provides
    SearchFragmentPresenter provideSearchPresenter(EventInteractor eventInteractor) {
        return new SearchFragmentPresenterImpl(eventInteractor);
    }

}
