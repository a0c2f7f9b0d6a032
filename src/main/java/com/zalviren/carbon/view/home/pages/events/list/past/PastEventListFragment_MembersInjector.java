/*
 * Dagger members injector that sets PastEventListFragment's presenter from a Provider.
 * injectMembers throws on a null instance, while the static injectPresenter skips that check. Each
 * call asks the provider again, so whether the same presenter comes back depends on how it is
 * provided.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PastEventListFragment_MembersInjector implements MembersInjector<PastEventListFragment> {
  private final Provider<PastEventListPresenter> presenterProvider;

  public PastEventListFragment_MembersInjector(
      Provider<PastEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PastEventListFragment> create(
      Provider<PastEventListPresenter> presenterProvider) {
    return new PastEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PastEventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay visible to classes in this package.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PastEventListFragment instance, Provider<PastEventListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
