/*
 * Produces AccountAddPresenter objects by asking AccountModule.provideAccountAddPresenter for one
 * and feeding it an AccountInteractor pulled from its provider on each get() call. Every call uses
 * the same module instance, which is never replaced.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountAddPresenterFactory implements Factory<AccountAddPresenter> {
  private final AccountModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountModule_ProvideAccountAddPresenterFactory(
      AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public AccountAddPresenter get() {
    // The provider is consulted on every call, not once at construction. If the module returns a
    // null presenter, a NullPointerException with this message is raised instead.
    return Preconditions.checkNotNull(
        module.provideAccountAddPresenter(accountInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountAddPresenter> create(
      AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountModule_ProvideAccountAddPresenterFactory(module, accountInteractorProvider);
  }

  /** Proxies {@link AccountModule#provideAccountAddPresenter(AccountInteractor)}. */
  public static AccountAddPresenter proxyProvideAccountAddPresenter(
      AccountModule instance,
      AccountInteractor accountInteractor) {
    // Unlike get(), this path returns whatever the module gives, null included.
    return instance.provideAccountAddPresenter(accountInteractor);
  }
}
