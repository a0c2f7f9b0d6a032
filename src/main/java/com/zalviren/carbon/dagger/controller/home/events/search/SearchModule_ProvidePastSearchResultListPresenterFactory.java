/*
 * Supplies a SearchResultPresenter through SearchModule's providePastSearchResultListPresenter,
 * using an EventInteractor taken from the provider on each get(). The upcoming-results factory
 * shares the same presenter type, so the module method called here is what tells the two bindings
 * apart.
 */
package com.zalviren.carbon.dagger.controller.home.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvidePastSearchResultListPresenterFactory implements Factory<SearchResultPresenter> {
  /**
   * The module whose providePastSearchResultListPresenter is invoked on every get(). It is kept by
   * reference.
   */
  private final SearchModule module;
  private final Provider<EventInteractor> eventInteractorProvider;

  public SearchModule_ProvidePastSearchResultListPresenterFactory(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public SearchResultPresenter get() {
    // checkNotNull turns a null module result into a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(
        module.providePastSearchResultListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchResultPresenter> create(
      SearchModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new SearchModule_ProvidePastSearchResultListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link SearchModule#providePastSearchResultListPresenter(EventInteractor)}. */
  public static SearchResultPresenter proxyProvidePastSearchResultListPresenter(SearchModule instance, EventInteractor eventInteractor) {
    // Direct module call with the given interactor, without the provider or the null check.
    return instance.providePastSearchResultListPresenter(eventInteractor);
  }
}
