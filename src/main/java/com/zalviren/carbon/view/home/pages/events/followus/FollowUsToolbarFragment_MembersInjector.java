/*
 * Fills the analyticsManager field of a FollowUsToolbarFragment from a Dagger Provider.
 * injectMembers rejects a null instance before it writes the field. The static
 * injectAnalyticsManager writes the field with no such check.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowUsToolbarFragment_MembersInjector implements MembersInjector<FollowUsToolbarFragment> {
  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public FollowUsToolbarFragment_MembersInjector(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FollowUsToolbarFragment> create(
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new FollowUsToolbarFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FollowUsToolbarFragment instance) {
    // A null instance fails with a named message instead of a bare field-access exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so its scope decides whether fragments share
    // one analytics manager.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      FollowUsToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
