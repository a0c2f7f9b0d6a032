/*
 * Sets AgendaToolbarFragment's presenter and analyticsManager fields from Dagger providers.
 * injectMembers throws NullPointerException for a null fragment and then calls get on each
 * provider, presenter first. The two static methods each set one field from its provider and skip
 * the null check.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaToolbarFragment_MembersInjector implements MembersInjector<AgendaToolbarFragment> {
  private final Provider<AgendaToolbarPresenter> presenterProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  /**
   * Both providers are kept as given; no object is obtained from them before an injection call.
   */
  public AgendaToolbarFragment_MembersInjector(
      Provider<AgendaToolbarPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AgendaToolbarFragment> create(
      Provider<AgendaToolbarPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new AgendaToolbarFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AgendaToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so injecting the same fragment twice replaces both
    // fields with whatever the providers return at that moment.
    instance.presenter = presenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectPresenter(
      AgendaToolbarFragment instance, Provider<AgendaToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticsManager(
      AgendaToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
