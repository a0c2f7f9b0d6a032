/*
 * Supplies AccountUpdatePresenter objects by forwarding an AccountInteractor, obtained from its
 * provider at call time, to AccountModule.provideAccountUpdatePresenter. The factory holds only
 * the module and the provider, so no presenter is built until get() is called.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountUpdatePresenterFactory implements Factory<AccountUpdatePresenter> {
  private final AccountModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountModule_ProvideAccountUpdatePresenterFactory(
      AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public AccountUpdatePresenter get() {
    // Each call fetches the interactor again and invokes the module again. If the module returns
    // null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAccountUpdatePresenter(accountInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountUpdatePresenter> create(
      AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountModule_ProvideAccountUpdatePresenterFactory(module, accountInteractorProvider);
  }

  /** Proxies {@link AccountModule#provideAccountUpdatePresenter(AccountInteractor)}. */
  public static AccountUpdatePresenter proxyProvideAccountUpdatePresenter(
      AccountModule instance,
      AccountInteractor accountInteractor) {
    // Returns the module's result as is, with no null check.
    return instance.provideAccountUpdatePresenter(accountInteractor);
  }
}
