/*
 * Sets the list page's presenter field from a Provider. injectMembers works on a whole instance,
 * which must not be null. The static injectPresenter does the same without that check, and
 * subclass injectors in other packages call it.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountListFragment_MembersInjector implements MembersInjector<AccountListFragment> {
  private final Provider<AccountListPresenter> presenterProvider;

  public AccountListFragment_MembersInjector(
      Provider<AccountListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountListFragment> create(
      Provider<AccountListPresenter> presenterProvider) {
    return new AccountListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from the provider anew; whether that is the same presenter depends
    // on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AccountListFragment instance, Provider<AccountListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
