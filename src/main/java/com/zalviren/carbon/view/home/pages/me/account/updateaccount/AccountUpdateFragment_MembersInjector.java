/*
 * Injects both presenters of the update page. The inherited list presenter is set through
 * AccountListFragment_MembersInjector.injectPresenter, then the page's own update presenter by
 * direct assignment. The static injectAccountUpdatePresenter sets only the second field and does
 * no null check.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountUpdateFragment_MembersInjector implements MembersInjector<AccountUpdateFragment> {
  /**
   * Supplies the inherited field; this injector never writes that field directly.
   */
  private final Provider<AccountListPresenter> presenterProvider;

  private final Provider<AccountUpdatePresenter> accountUpdatePresenterProvider;

  public AccountUpdateFragment_MembersInjector(
      Provider<AccountListPresenter> presenterProvider,
      Provider<AccountUpdatePresenter> accountUpdatePresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.accountUpdatePresenterProvider = accountUpdatePresenterProvider;
  }

  public static MembersInjector<AccountUpdateFragment> create(
      Provider<AccountListPresenter> presenterProvider,
      Provider<AccountUpdatePresenter> accountUpdatePresenterProvider) {
    return new AccountUpdateFragment_MembersInjector(presenterProvider, accountUpdatePresenterProvider);
  }

  /**
   * A whole-instance injection leaves neither field unset: each provider is read once per call.
   */
  @Override
  public void injectMembers(AccountUpdateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field is set through the superclass's injector, as it is not reachable
    // from this package.
    AccountListFragment_MembersInjector.injectPresenter(instance, presenterProvider);
    // Runs after the inherited field is set; each get may give a new presenter or a shared one, as
    // the provider's scope decides.
    instance.accountUpdatePresenter = accountUpdatePresenterProvider.get();
  }

  public static void injectAccountUpdatePresenter(
      AccountUpdateFragment instance, Provider<AccountUpdatePresenter> accountUpdatePresenterProvider) {
    instance.accountUpdatePresenter = accountUpdatePresenterProvider.get();
  }
}
