/*
 * Fills the four dependency fields of an EventLandingFragment from javax.inject Providers held by
 * a Dagger MembersInjector. The providers are stored once, through create or the constructor. Each
 * injectMembers call then asks every provider for a value, so a provider that builds new objects
 * gives fresh ones on each injection. The static inject methods set one field from a
 * caller-supplied provider without needing an injector instance.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventLandingFragment_MembersInjector implements MembersInjector<EventLandingFragment> {
  private final Provider<EventLandingPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public EventLandingFragment_MembersInjector(
      Provider<EventLandingPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached or shared between the injectors it
   * returns.
   */
  public static MembersInjector<EventLandingFragment> create(
      Provider<EventLandingPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new EventLandingFragment_MembersInjector(
        presenterProvider, openUriProvider, reviewManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(EventLandingFragment instance) {
    // Fails before any provider's get runs, so a null target never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so these EventLandingFragment fields must not be private.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.reviewManager = reviewManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Calls get on each use, so repeated calls may replace the presenter with a different instance.
   */
  public static void injectPresenter(
      EventLandingFragment instance, Provider<EventLandingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      EventLandingFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectReviewManager(
      EventLandingFragment instance, Provider<CarbonReviewManager> reviewManagerProvider) {
    instance.reviewManager = reviewManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      EventLandingFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
