/*
 * Sets the three injected fields of EventsFragment from Dagger providers. injectMembers rejects a
 * null fragment with NullPointerException, then asks each provider once, in the order presenter,
 * URI opener, analytics manager. Each static inject method sets one field from its provider
 * without the null check, so a null instance there fails on the field write.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  private final Provider<EventsToolbarPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  /**
   * The providers are only stored here; nothing is obtained from them until injectMembers or a
   * static inject method runs.
   */
  public EventsFragment_MembersInjector(
      Provider<EventsToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Only forwards to the constructor; it lets callers get the injector as the MembersInjector
   * interface.
   */
  public static MembersInjector<EventsFragment> create(
      Provider<EventsToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new EventsFragment_MembersInjector(presenterProvider, openUriProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(EventsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether two fragments share one presenter depends on
    // the scope of the provider passed in.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectPresenter(
      EventsFragment instance, Provider<EventsToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      EventsFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectAnalyticsManager(
      EventsFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
