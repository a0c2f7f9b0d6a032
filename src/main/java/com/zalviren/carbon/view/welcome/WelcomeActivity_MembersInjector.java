/*
 * Dagger members injector that sets WelcomeActivity's presenter field from a provider. The
 * instance method rejects a null activity, and the static helper sets the same field without that
 * check.
 */
package com.zalviren.carbon.view.welcome;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter of a WelcomeActivity. The provider is unscoped, so each injection gets a
 * new presenter.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomePresenter> presenterProvider;

  public WelcomeActivity_MembersInjector(Provider<WelcomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<WelcomePresenter> presenterProvider) {
    return new WelcomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on each injection, so injecting the same activity twice replaces its
    // presenter with whatever the provider returns then.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      WelcomeActivity instance, Provider<WelcomePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
