/*
 * Dagger members injector that sets MapListToolbarFragment's analyticsManager from a Provider.
 * injectMembers throws on a null instance, while the static injectAnalyticsManager sets the field
 * without that check. Each call asks the provider again, so whether the same manager comes back
 * depends on how it is provided.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapListToolbarFragment_MembersInjector implements MembersInjector<MapListToolbarFragment> {
  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public MapListToolbarFragment_MembersInjector(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MapListToolbarFragment> create(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new MapListToolbarFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MapListToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay visible to classes in this package.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      MapListToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
