/*
 * Dagger member injector for AccountAddFragment. injectMembers rejects a null fragment with a
 * NullPointerException and then sets presenter from the held Provider. injectPresenter sets the
 * same field from a Provider passed in, without the null check.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountAddFragment_MembersInjector implements MembersInjector<AccountAddFragment> {
  private final Provider<AccountAddPresenter> presenterProvider;

  public AccountAddFragment_MembersInjector(
      Provider<AccountAddPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountAddFragment> create(
      Provider<AccountAddPresenter> presenterProvider) {
    return new AccountAddFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountAddFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AccountAddFragment instance, Provider<AccountAddPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
