/*
 * Dagger member injector for MeFragment. injectMembers rejects a null fragment with a
 * NullPointerException and then sets presenter from the held Provider. injectPresenter does the
 * same from a Provider passed in, without the null check.
 */
package com.zalviren.carbon.view.home.pages.me;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MeToolbarPresenter> presenterProvider;

  public MeFragment_MembersInjector(
      Provider<MeToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeFragment> create(
      Provider<MeToolbarPresenter> presenterProvider) {
    return new MeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MeFragment instance, Provider<MeToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
