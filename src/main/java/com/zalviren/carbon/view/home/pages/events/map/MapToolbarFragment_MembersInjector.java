/*
 * Fills MapToolbarFragment's injected fields from the providers it is created with. injectMembers
 * sets both fields at once, while each static method sets one field from a provider the caller
 * gives it. Every assignment calls get on its provider, so the instance received depends on how
 * that provider's binding is scoped.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapToolbarFragment_MembersInjector implements MembersInjector<MapToolbarFragment> {
  private final Provider<MapToolbarPresenter> presenterProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public MapToolbarFragment_MembersInjector(
      Provider<MapToolbarPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MapToolbarFragment> create(
      Provider<MapToolbarPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new MapToolbarFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MapToolbarFragment instance) {
    // A null fragment fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before the analytics manager; both assignments overwrite whatever
    // the fields held.
    instance.presenter = presenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectPresenter(
      MapToolbarFragment instance, Provider<MapToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticsManager(
      MapToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
