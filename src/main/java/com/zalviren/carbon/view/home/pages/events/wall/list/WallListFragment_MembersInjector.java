/*
 * Sets WallListFragment.presenter from a provider held since construction. injectMembers rejects a
 * null fragment and then asks the provider for a value. injectPresenter does the same for a
 * caller-supplied provider, without the null check.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallListFragment_MembersInjector implements MembersInjector<WallListFragment> {
  private final Provider<WallListPresenter> presenterProvider;

  public WallListFragment_MembersInjector(
      Provider<WallListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WallListFragment> create(
      Provider<WallListPresenter> presenterProvider) {
    return new WallListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WallListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call on every injection lets the provider's scoping decide whether fragments share
    // a presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      WallListFragment instance, Provider<WallListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
