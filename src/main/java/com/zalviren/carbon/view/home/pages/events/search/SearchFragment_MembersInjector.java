/*
 * Fills SearchFragment's presenter field from the provider it is created with. injectMembers and
 * the static injectPresenter make the same assignment; the static one uses a provider the caller
 * gives it. A null fragment makes injectMembers throw a NullPointerException before the provider
 * is asked.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchFragmentPresenter> presenterProvider;

  public SearchFragment_MembersInjector(
      Provider<SearchFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchFragmentPresenter> presenterProvider) {
    return new SearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SearchFragment instance, Provider<SearchFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
