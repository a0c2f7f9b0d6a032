/*
 * Supplies a ShakerResultFragment with its presenter and its URI-opening helper from two Dagger
 * providers. A component builds the injector through create and then calls injectMembers on a
 * fragment, which checks the fragment for null and writes both fields directly. The static inject
 * methods each set one field and skip the null check.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakerResultFragment_MembersInjector implements MembersInjector<ShakerResultFragment> {
  private final Provider<ShakerResultPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public ShakerResultFragment_MembersInjector(
      Provider<ShakerResultPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<ShakerResultFragment> create(
      Provider<ShakerResultPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new ShakerResultFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(ShakerResultFragment instance) {
    // A null fragment fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes whatever its provider's get returns at this moment; the presenter is
    // written first, then openUriProvider.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(
      ShakerResultFragment instance, Provider<ShakerResultPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      ShakerResultFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
