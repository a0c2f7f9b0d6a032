/*
 * Wraps SearchModule.provideSearchPresenter behind a Provider so the search graph can build a
 * presenter on demand, reading the interactor lazily through its own Provider.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields the search page's SearchFragmentPresenter from the module on every get().
 */
public final class SearchModule_ProvideSearchPresenterFactory implements Factory<SearchFragmentPresenter> {
  /**
   * The module instance passed when SearchSubComponent is created.
   */
  private final SearchModule module;
  /**
   * Read on every get(), so the scoping of EventInteractor decides whether presenters share one
   * interactor.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvideSearchPresenterFactory(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public SearchFragmentPresenter get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSearchPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchFragmentPresenter> create(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvideSearchPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link SearchModule#provideSearchPresenter(EventInteractor)}. */
  public static SearchFragmentPresenter proxyProvideSearchPresenter(SearchModule instance, EventInteractor eventInteractor) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideSearchPresenter(eventInteractor);
  }
}
