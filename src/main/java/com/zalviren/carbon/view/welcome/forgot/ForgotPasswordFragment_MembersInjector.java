/*
 * Dagger members injector for ForgotPasswordFragment. injectMembers checks the fragment for null
 * and then sets presenterForgotPassword from the provider. The static
 * injectPresenterForgotPassword sets the same field without that check.
 */
package com.zalviren.carbon.view.welcome.forgot;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter of a ForgotPasswordFragment. The provider is unscoped, so each injection
 * gets a new presenter.
 */
public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider) {
    this.presenterForgotPasswordProvider = presenterForgotPasswordProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider) {
    return new ForgotPasswordFragment_MembersInjector(presenterForgotPasswordProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-visible in the fragment, which lets this class in the same package
    // assign it directly.
    instance.presenterForgotPassword = presenterForgotPasswordProvider.get();
  }

  /**
   * Static form for setting the one field; a null instance fails on the field access with a
   * NullPointerException that lacks the message above.
   */
  public static void injectPresenterForgotPassword(
      ForgotPasswordFragment instance,
      Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider) {
    instance.presenterForgotPassword = presenterForgotPasswordProvider.get();
  }
}
