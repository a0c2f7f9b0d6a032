/*
 * Fills the presenter field of a FollowUsListFragment from a Dagger Provider. injectMembers
 * rejects a null instance before it writes the field, while the static injectPresenter writes the
 * field on whatever instance it is given.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowUsListFragment_MembersInjector implements MembersInjector<FollowUsListFragment> {
  private final Provider<FollowUsListPresenter> presenterProvider;

  public FollowUsListFragment_MembersInjector(
      Provider<FollowUsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FollowUsListFragment> create(
      Provider<FollowUsListPresenter> presenterProvider) {
    return new FollowUsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FollowUsListFragment instance) {
    // A null instance fails here with a named message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so its scope decides whether fragments share
    // one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      FollowUsListFragment instance, Provider<FollowUsListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
