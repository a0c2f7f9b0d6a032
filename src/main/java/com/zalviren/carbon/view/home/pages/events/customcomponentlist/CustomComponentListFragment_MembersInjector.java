/*
 * Fills the custom list fragment's three injected fields, presenter, OpenUriProvider and analytics
 * manager, from their providers. It calls get() once per field for each injection. Whether each
 * call returns a shared object or a new one is decided by the provider, not by this class.
 * injectMembers rejects a null fragment before writing anything. The three static helpers each set
 * one field and skip that check, so a null fragment there fails on the field write instead.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomComponentListFragment_MembersInjector implements MembersInjector<CustomComponentListFragment> {
  private final Provider<CustomComponentListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonAnalyticsManager> analyticsManagerProvider;

  public CustomComponentListFragment_MembersInjector(
      Provider<CustomComponentListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CustomComponentListFragment> create(
      Provider<CustomComponentListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    return new CustomComponentListFragment_MembersInjector(presenterProvider, openUriProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CustomComponentListFragment instance) {
    // The check runs before any write, so a null fragment never leaves only some fields set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in declaration order. If one provider throws, the fields before it are
    // already filled and the ones after it stay null.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectPresenter(
      CustomComponentListFragment instance, Provider<CustomComponentListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      CustomComponentListFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectAnalyticsManager(
      CustomComponentListFragment instance, Provider<CarbonAnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
