/*
 * Supplies the upcoming search list fragment with its presenter. create wraps the given provider,
 * and both injectMembers and the static injectPresenter write a value from it into the fragment's
 * presenter field.
 */
package com.zalviren.carbon.view.home.pages.events.search.upcoming;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchUpcomingEventListFragment_MembersInjector implements MembersInjector<SearchUpcomingEventListFragment> {
  private final Provider<SearchResultPresenter> presenterProvider;

  public SearchUpcomingEventListFragment_MembersInjector(
      Provider<SearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchUpcomingEventListFragment> create(
      Provider<SearchResultPresenter> presenterProvider) {
    return new SearchUpcomingEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchUpcomingEventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew, so whether two injections share one presenter depends on
    // how the provider's binding is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SearchUpcomingEventListFragment instance, Provider<SearchResultPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
