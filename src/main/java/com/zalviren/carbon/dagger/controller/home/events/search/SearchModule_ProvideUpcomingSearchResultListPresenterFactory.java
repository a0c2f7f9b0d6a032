/*
 * Supplies a SearchResultPresenter from SearchModule's provideUpcomingSearchResultListPresenter.
 * It pulls an EventInteractor from the provider each time get() is called. The past-results
 * factory returns the same type, so only the module method called here separates the two. No
 * presenter is cached.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideUpcomingSearchResultListPresenterFactory
    implements Factory<SearchResultPresenter> {
  private final SearchModule module;
  /**
   * Not read until get(), so the interactor is obtained per request rather than at construction.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvideUpcomingSearchResultListPresenterFactory(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public SearchResultPresenter get() {
    // The interactor is resolved before the module call. A null result makes checkNotNull throw a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUpcomingSearchResultListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchResultPresenter> create(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvideUpcomingSearchResultListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link SearchModule#provideUpcomingSearchResultListPresenter(EventInteractor)}. */
  public static SearchResultPresenter proxyProvideUpcomingSearchResultListPresenter(SearchModule instance, EventInteractor eventInteractor) {
    // Calls the module with the caller's interactor and returns its result without a null check.
    return instance.provideUpcomingSearchResultListPresenter(eventInteractor);
  }
}
