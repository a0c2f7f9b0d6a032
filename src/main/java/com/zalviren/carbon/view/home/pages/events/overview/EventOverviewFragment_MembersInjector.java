/*
 * Fills EventOverviewFragment's three injected fields from the providers supplied at creation.
 * injectMembers sets all three in a fixed order, and each static method sets a single field from
 * the provider it is given. Every assignment calls get on its provider, so whether the fragment
 * shares an instance with other objects depends on that provider's binding.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventOverviewFragment_MembersInjector implements MembersInjector<EventOverviewFragment> {
  private final Provider<EventOverviewPresenter> presenterProvider;

  /**
   * Named without the Provider suffix its siblings carry, but like them it holds a provider, here
   * of OpenUriProvider.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public EventOverviewFragment_MembersInjector(
      Provider<EventOverviewPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<EventOverviewFragment> create(
      Provider<EventOverviewPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new EventOverviewFragment_MembersInjector(presenterProvider, openUriProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(EventOverviewFragment instance) {
    // Rejects a null fragment with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is presenter, URI opener, analytics manager; each assignment overwrites the
    // field's previous value.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectPresenter(
      EventOverviewFragment instance, Provider<EventOverviewPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the URI opener field and leaves the other two as they are.
   */
  public static void injectOpenUriProvider(
      EventOverviewFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectAnalyticsManager(
      EventOverviewFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
