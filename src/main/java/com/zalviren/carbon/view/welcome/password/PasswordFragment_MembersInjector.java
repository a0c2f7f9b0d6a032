/*
 * Dagger members injector that sets the presenterPassword field of a PasswordFragment from the
 * provider it was built with. create only wraps that provider, and injectMembers writes the field
 * each time it is called.
 */
package com.zalviren.carbon.view.welcome.password;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter of a PasswordFragment. The provider is unscoped, so each injection gets a
 * new presenter.
 */
public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
  private final Provider<PasswordFragmentPresenter> presenterPasswordProvider;

  public PasswordFragment_MembersInjector(Provider<PasswordFragmentPresenter> presenterPasswordProvider) {
    this.presenterPasswordProvider = presenterPasswordProvider;
  }

  public static MembersInjector<PasswordFragment> create(
      Provider<PasswordFragmentPresenter> presenterPasswordProvider) {
    return new PasswordFragment_MembersInjector(presenterPasswordProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    // The check runs before the provider is asked, so a null target never makes a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterPassword = presenterPasswordProvider.get();
  }

  /**
   * Static counterpart of injectMembers that takes the provider per call instead of the one held
   * by this injector.
   */
  public static void injectPresenterPassword(
      PasswordFragment instance, Provider<PasswordFragmentPresenter> presenterPasswordProvider) {
    instance.presenterPassword = presenterPasswordProvider.get();
  }
}
