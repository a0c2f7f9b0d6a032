/*
 * Dagger members injector that sets FeaturedEventListFragment's presenter from a Provider.
 * injectMembers rejects a null instance, while the static injectPresenter sets the field with no
 * such check. Each call asks the provider again, so whether the same presenter comes back depends
 * on how it is provided.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturedEventListFragment_MembersInjector implements MembersInjector<FeaturedEventListFragment> {
  private final Provider<FeaturedEventListPresenter> presenterProvider;

  public FeaturedEventListFragment_MembersInjector(
      Provider<FeaturedEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeaturedEventListFragment> create(
      Provider<FeaturedEventListPresenter> presenterProvider) {
    return new FeaturedEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeaturedEventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay visible to this class in the same package.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      FeaturedEventListFragment instance, Provider<FeaturedEventListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
