/*
 * Dagger members injector for UserInfoFragment that sets presenterUserInfo and openUriProvider
 * from two providers. injectMembers checks the fragment for null and then sets both fields in
 * turn. Each of the two static helpers sets one field, without the null check.
 */
package com.zalviren.carbon.view.welcome.info;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and the in-app browser of a UserInfoFragment, asking both providers again
 * on every injection.
 */
public final class UserInfoFragment_MembersInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<UserInfoFragmentPresenter> presenterUserInfoProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public UserInfoFragment_MembersInjector(
      Provider<UserInfoFragmentPresenter> presenterUserInfoProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterUserInfoProvider = presenterUserInfoProvider;
    // Here this.openUriProvider is this class's Provider, which shares its name with the
    // fragment's field.
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<UserInfoFragment> create(
      Provider<UserInfoFragmentPresenter> presenterUserInfoProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new UserInfoFragment_MembersInjector(presenterUserInfoProvider, openUriProvider);
  }

  @Override
  public void injectMembers(UserInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterUserInfo = presenterUserInfoProvider.get();
    // The left side is the fragment's field; the right side is this class's provider of the same
    // name.
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenterUserInfo(
      UserInfoFragment instance, Provider<UserInfoFragmentPresenter> presenterUserInfoProvider) {
    instance.presenterUserInfo = presenterUserInfoProvider.get();
  }

  public static void injectOpenUriProvider(
      UserInfoFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
