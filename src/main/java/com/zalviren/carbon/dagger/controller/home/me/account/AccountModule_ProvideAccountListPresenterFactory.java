/*
 * Hands out AccountListPresenter objects. Each get() draws an AccountInteractor from the injected
 * provider, passes it to AccountModule.provideAccountListPresenter and rejects a null result.
 * create() and the constructor build the same factory, and the static proxy reaches the module
 * without any provider.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountListPresenterFactory implements Factory<AccountListPresenter> {
  private final AccountModule module;

  /**
   * Stored unresolved, so the interactor is requested anew on each get(). Whether calls share one
   * instance is up to the provider.
   */
  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountModule_ProvideAccountListPresenterFactory(
      AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public AccountListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAccountListPresenter(accountInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountListPresenter> create(
      AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountModule_ProvideAccountListPresenterFactory(module, accountInteractorProvider);
  }

  /** Proxies {@link AccountModule#provideAccountListPresenter(AccountInteractor)}. */
  public static AccountListPresenter proxyProvideAccountListPresenter(
      AccountModule instance,
      AccountInteractor accountInteractor) {
    // There is no null check here, so a null from the module passes straight to the caller.
    return instance.provideAccountListPresenter(accountInteractor);
  }
}
