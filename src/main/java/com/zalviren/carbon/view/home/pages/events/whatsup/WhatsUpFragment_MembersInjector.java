/*
 * Dagger member injector for WhatsUpFragment. It holds one Provider for each injected field, and
 * injectMembers sets presenter and then openUriProvider on a given fragment from them. The two
 * static methods each set a single field from a Provider passed in, and unlike injectMembers they
 * do not check for a null fragment. Every call fetches a fresh get() from its provider, so whether
 * the same object comes back is up to the component.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsUpFragment_MembersInjector implements MembersInjector<WhatsUpFragment> {
  private final Provider<WhatsUpPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public WhatsUpFragment_MembersInjector(
      Provider<WhatsUpPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<WhatsUpFragment> create(
      Provider<WhatsUpPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new WhatsUpFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(WhatsUpFragment instance) {
    // A null fragment is rejected before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(
      WhatsUpFragment instance, Provider<WhatsUpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      WhatsUpFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
