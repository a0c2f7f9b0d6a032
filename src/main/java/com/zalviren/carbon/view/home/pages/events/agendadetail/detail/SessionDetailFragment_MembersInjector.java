/*
 * Fills SessionDetailFragment's two injected fields, the presenter and the URI opener, from the
 * providers it holds since construction.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionDetailFragment_MembersInjector implements MembersInjector<SessionDetailFragment> {
  private final Provider<SessionDetailPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public SessionDetailFragment_MembersInjector(
      Provider<SessionDetailPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  /**
   * Factory that only forwards both providers to the constructor.
   */
  public static MembersInjector<SessionDetailFragment> create(
      Provider<SessionDetailPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new SessionDetailFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(SessionDetailFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers again; whether that yields a shared instance
    // depends on the provider.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  /**
   * The static helpers set one field each and, unlike injectMembers, do not check the fragment for
   * null.
   */
  public static void injectPresenter(
      SessionDetailFragment instance, Provider<SessionDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      SessionDetailFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
