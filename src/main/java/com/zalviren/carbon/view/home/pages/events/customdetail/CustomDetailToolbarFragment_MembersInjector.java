/*
 * Sets the three @Inject fields of CustomDetailToolbarFragment from Dagger providers: the
 * presenter, the URI opener and the analytics manager. injectMembers fills all three in one pass,
 * while each static inject method fills one field from the provider it is given. Each field costs
 * one get call per injection, so whether instances are shared depends on the providers.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomDetailToolbarFragment_MembersInjector implements MembersInjector<CustomDetailToolbarFragment> {
  private final Provider<CustomDetailPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public CustomDetailToolbarFragment_MembersInjector(
      Provider<CustomDetailPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that only calls the constructor.
   */
  public static MembersInjector<CustomDetailToolbarFragment> create(
      Provider<CustomDetailPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new CustomDetailToolbarFragment_MembersInjector(presenterProvider, openUriProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CustomDetailToolbarFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, with one get call per provider.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Each static injector sets one field and leaves the other two untouched.
   */
  public static void injectPresenter(
      CustomDetailToolbarFragment instance, Provider<CustomDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      CustomDetailToolbarFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectAnalyticsManager(
      CustomDetailToolbarFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
