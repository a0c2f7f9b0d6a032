/*
 * Fills the presenter field of an UpcomingEventListFragment with a value taken from the provider
 * it was built with. injectMembers rejects a null fragment with a NullPointerException before
 * assigning. The static injectPresenter makes the same assignment for any given instance and
 * provider, without that check.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpcomingEventListFragment_MembersInjector implements MembersInjector<UpcomingEventListFragment> {
  private final Provider<UpcomingEventListPresenter> presenterProvider;

  public UpcomingEventListFragment_MembersInjector(
      Provider<UpcomingEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpcomingEventListFragment> create(
      Provider<UpcomingEventListPresenter> presenterProvider) {
    return new UpcomingEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpcomingEventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection, so the provider decides whether fragments share one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UpcomingEventListFragment instance, Provider<UpcomingEventListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
