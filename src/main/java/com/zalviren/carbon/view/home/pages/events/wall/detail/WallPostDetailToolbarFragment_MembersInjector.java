/*
 * Fills the two injected fields of WallPostDetailToolbarFragment, presenter and analyticsManager,
 * from the providers given at construction. create only wraps the constructor. injectMembers
 * rejects a null fragment and then asks each provider for a value, so which instance a field
 * receives depends on how that provider is scoped. The static inject methods each set one field
 * from a provider passed in by the caller.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallPostDetailToolbarFragment_MembersInjector implements MembersInjector<WallPostDetailToolbarFragment> {
  private final Provider<WallPostDetailPresenter> presenterProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public WallPostDetailToolbarFragment_MembersInjector(
      Provider<WallPostDetailPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<WallPostDetailToolbarFragment> create(
      Provider<WallPostDetailPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new WallPostDetailToolbarFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(WallPostDetailToolbarFragment instance) {
    // The null check throws before any field is written, so a failed call leaves nothing
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check, so a null instance fails with a plain
   * NullPointerException when the field is assigned.
   */
  public static void injectPresenter(
      WallPostDetailToolbarFragment instance, Provider<WallPostDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticsManager(
      WallPostDetailToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
