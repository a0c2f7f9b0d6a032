/*
 * Fills the fragment's presenter and analyticsManager fields from two providers. injectMembers
 * rejects a null fragment with a NullPointerException, then sets both fields in turn, while each
 * static helper sets only one field. Every injection calls get on its provider, so whether a field
 * receives a new or a shared object depends on how that provider is scoped.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaDetailToolbarFragment_MembersInjector implements MembersInjector<AgendaDetailToolbarFragment> {
  private final Provider<AgendaDetailToolbarPresenter> presenterProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public AgendaDetailToolbarFragment_MembersInjector(
      Provider<AgendaDetailToolbarPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory doing the same as the constructor.
   */
  public static MembersInjector<AgendaDetailToolbarFragment> create(
      Provider<AgendaDetailToolbarPresenter> presenterProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new AgendaDetailToolbarFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AgendaDetailToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set first, then analytics; both must be set before the fragment uses them.
    instance.presenter = presenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectPresenter(AgendaDetailToolbarFragment instance,
      Provider<AgendaDetailToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticsManager(AgendaDetailToolbarFragment instance,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
