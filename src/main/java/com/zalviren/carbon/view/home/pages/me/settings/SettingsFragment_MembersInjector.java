/*
 * Dagger members injector that fills SettingsFragment's three @Inject fields from Providers.
 * injectMembers rejects null, then sets openUriProvider, presenter and reviewManager in that
 * order. The public static inject methods each set one field and can also be called on their own.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  public SettingsFragment_MembersInjector(
      Provider<OpenUriProvider> openUriProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    this.openUriProvider = openUriProvider;
    this.presenterProvider = presenterProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<OpenUriProvider> openUriProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    return new SettingsFragment_MembersInjector(openUriProvider, presenterProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null target fails at once with a clear message instead of failing inside the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectOpenUriProvider(instance, openUriProvider);
    injectPresenter(instance, presenterProvider);
    injectReviewManager(instance, reviewManagerProvider);
  }

  public static void injectOpenUriProvider(SettingsFragment instance,
      Provider<OpenUriProvider> openUriProvider) {
    // get() is called on each injection, so whether instances are shared across fragments depends
    // on the provider.
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(SettingsFragment instance,
      Provider<SettingsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectReviewManager(SettingsFragment instance,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    instance.reviewManager = reviewManagerProvider.get();
  }
}
