/*
 * Fills BannersFragment's injected presenter and OpenUriProvider fields from two providers,
 * calling get() on each once per injection. injectMembers rejects a null fragment up front. The
 * two static helpers each set a single field and skip that check.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannersFragment_MembersInjector implements MembersInjector<BannersFragment> {
  private final Provider<BannerPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public BannersFragment_MembersInjector(
      Provider<BannerPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<BannersFragment> create(
      Provider<BannerPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new BannersFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(BannersFragment instance) {
    // Fails with a clear message instead of a bare NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's fields are protected, which this same-package class may write directly.
    // Whether get() returns a shared or a fresh presenter depends on the provider, not on this
    // class.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(
      BannersFragment instance, Provider<BannerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      BannersFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
