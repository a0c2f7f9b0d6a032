/*
 * Fills the session list fragment's presenter field from a provider. create wraps the provider,
 * injectMembers checks the fragment for null and then assigns, and the static injectPresenter
 * assigns without that check.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionListFragment_MembersInjector implements MembersInjector<SessionListFragment> {
  private final Provider<SessionListPresenter> presenterProvider;

  public SessionListFragment_MembersInjector(
      Provider<SessionListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionListFragment> create(
      Provider<SessionListPresenter> presenterProvider) {
    return new SessionListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get per injection; a repeat call replaces the presenter already in the field.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SessionListFragment instance, Provider<SessionListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
