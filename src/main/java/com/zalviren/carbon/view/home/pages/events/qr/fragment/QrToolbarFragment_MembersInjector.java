/*
 * Fills QrToolbarFragment's single injected field, the analytics manager, from the provider it is
 * created with. injectMembers and the static injectAnalyticsManager make the same assignment; the
 * static one uses a provider the caller gives it.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrToolbarFragment_MembersInjector implements MembersInjector<QrToolbarFragment> {
  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public QrToolbarFragment_MembersInjector(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<QrToolbarFragment> create(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new QrToolbarFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(QrToolbarFragment instance) {
    // A null fragment throws a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      QrToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
