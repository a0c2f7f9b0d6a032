/*
 * Sets a PropertyListFragment's presenter and OpenUriProvider fields from two providers held since
 * construction. injectMembers rejects a null fragment and then assigns presenter before
 * openUriProvider, taking a new value from each provider per call. create wraps the two providers
 * in an injector, and each static inject method assigns one field for a given fragment and
 * provider.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropertyListFragment_MembersInjector implements MembersInjector<PropertyListFragment> {
  private final Provider<PropertyListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public PropertyListFragment_MembersInjector(
      Provider<PropertyListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<PropertyListFragment> create(
      Provider<PropertyListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new PropertyListFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(PropertyListFragment instance) {
    // The null check runs before either provider is asked, so a null fragment causes no provider
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(
      PropertyListFragment instance, Provider<PropertyListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      PropertyListFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
