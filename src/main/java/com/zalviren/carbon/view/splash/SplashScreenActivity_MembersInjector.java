/*
 * Writes a SplashScreenActivity's presenter field from a Dagger provider, either through
 * injectMembers on an instance made by create or through the static injectPresenter.
 */
package com.zalviren.carbon.view.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter of a SplashScreenActivity. The provider is unscoped, so each injection gets
 * a new presenter.
 */
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashActivityPresenter> presenterProvider;

  public SplashScreenActivity_MembersInjector(Provider<SplashActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashActivityPresenter> presenterProvider) {
    return new SplashScreenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // injectPresenter has no such check; there, a null activity throws only when the field is
    // written, after the provider has already been asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SplashScreenActivity instance, Provider<SplashActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
