/*
 * Supplies the past search list fragment with its presenter. create wraps the given provider, and
 * both injectMembers and the static injectPresenter write one value from it into the fragment's
 * presenter field.
 */
package com.zalviren.carbon.view.home.pages.events.search.past;

import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPastEventListFragment_MembersInjector implements MembersInjector<SearchPastEventListFragment> {
  private final Provider<SearchResultPresenter> presenterProvider;

  public SearchPastEventListFragment_MembersInjector(
      Provider<SearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchPastEventListFragment> create(
      Provider<SearchResultPresenter> presenterProvider) {
    return new SearchPastEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchPastEventListFragment instance) {
    // A null fragment is refused with a NullPointerException before the provider is asked;
    // injectPresenter has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SearchPastEventListFragment instance, Provider<SearchResultPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
