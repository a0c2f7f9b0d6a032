/*
 * Fills AttendeeListFragment's presenter and analyticsManager fields through Dagger's
 * MembersInjector, using the providers given to create or to the constructor. injectMembers sets
 * both fields, and each static method sets one field from the provider it is passed.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeListFragment_MembersInjector implements MembersInjector<AttendeeListFragment> {
  private final Provider<AttendeeListPresenter> presenterProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public AttendeeListFragment_MembersInjector(
      Provider<AttendeeListPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AttendeeListFragment> create(
      Provider<AttendeeListPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new AttendeeListFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  /**
   * Rejects a null fragment with NullPointerException before any provider is used, then calls get
   * once on each provider for every injection.
   */
  @Override
  public void injectMembers(AttendeeListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Unlike injectMembers this has no null check of its own, so a null instance ends in a
   * NullPointerException from the field write.
   */
  public static void injectPresenter(
      AttendeeListFragment instance, Provider<AttendeeListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticsManager(
      AttendeeListFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
