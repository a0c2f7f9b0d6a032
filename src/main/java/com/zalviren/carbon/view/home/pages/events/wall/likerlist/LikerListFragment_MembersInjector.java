/*
 * Sets LikerListFragment.presenter from a provider held since construction. injectMembers rejects
 * a null fragment and then asks the provider for a value. injectPresenter does the same for a
 * caller-supplied provider, without the null check.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikerListFragment_MembersInjector implements MembersInjector<LikerListFragment> {
  private final Provider<LikerListPresenter> presenterProvider;

  public LikerListFragment_MembersInjector(
      Provider<LikerListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LikerListFragment> create(
      Provider<LikerListPresenter> presenterProvider) {
    return new LikerListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LikerListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so the scoping of the provider decides whether fragments
    // share one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LikerListFragment instance, Provider<LikerListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
