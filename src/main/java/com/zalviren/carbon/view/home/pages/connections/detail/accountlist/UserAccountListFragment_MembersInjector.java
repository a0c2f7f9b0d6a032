package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAccountListFragment_MembersInjector implements MembersInjector<UserAccountListFragment> {
  private final Provider<UserAccountListPresenter> presenterProvider;

  public UserAccountListFragment_MembersInjector(
      Provider<UserAccountListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserAccountListFragment> create(
      Provider<UserAccountListPresenter> presenterProvider) {
    return new UserAccountListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserAccountListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserAccountListFragment instance, Provider<UserAccountListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
