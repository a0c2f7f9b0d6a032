/*
 * Fills WallToolbarFragment's analytics manager field from a provider. create wraps the provider,
 * injectMembers rejects a null fragment and then assigns, and injectAnalyticsManager assigns
 * without the null check.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallToolbarFragment_MembersInjector implements MembersInjector<WallToolbarFragment> {
  /**
   * Held for the injector's lifetime and asked on every injection.
   */
  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public WallToolbarFragment_MembersInjector(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<WallToolbarFragment> create(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new WallToolbarFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(WallToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once; whether the manager is shared across pages depends on the
    // scope of its binding.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      WallToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
