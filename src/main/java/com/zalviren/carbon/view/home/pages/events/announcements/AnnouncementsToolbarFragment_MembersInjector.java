/*
 * Dagger members injector that sets AnnouncementsToolbarFragment's analytics manager field from a
 * provider. It does this for a whole instance in injectMembers, or for the field alone in
 * injectAnalyticsManager.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementsToolbarFragment_MembersInjector implements MembersInjector<AnnouncementsToolbarFragment> {
  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public AnnouncementsToolbarFragment_MembersInjector(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AnnouncementsToolbarFragment> create(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new AnnouncementsToolbarFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AnnouncementsToolbarFragment instance) {
    // A null fragment is rejected before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      AnnouncementsToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
