/*
 * Fills the presenter and openUriProvider fields of a GlobalSearchToolbarFragment from two
 * javax.inject Providers, acting as a Dagger MembersInjector. The providers are stored at
 * construction or through create. Each injection asks them for a get() result, so whether
 * instances are shared depends on how those providers are scoped.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalSearchToolbarFragment_MembersInjector implements MembersInjector<GlobalSearchToolbarFragment> {
  private final Provider<GlobalSearchToolbarPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public GlobalSearchToolbarFragment_MembersInjector(
      Provider<GlobalSearchToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<GlobalSearchToolbarFragment> create(
      Provider<GlobalSearchToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new GlobalSearchToolbarFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(GlobalSearchToolbarFragment instance) {
    // A null instance fails fast with NullPointerException before any provider is called; the
    // static inject methods below do no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  /**
   * Sets a single field, so callers can inject the fields separately rather than through
   * injectMembers.
   */
  public static void injectPresenter(GlobalSearchToolbarFragment instance,
      Provider<GlobalSearchToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(GlobalSearchToolbarFragment instance,
      Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
