/*
 * Supplies a UserAccountListPresenter by passing an AccountInteractor, taken from its provider, to
 * the module's provideConnectionAccountListPresenter. The module and provider are fixed when the
 * factory is built, through the constructor or create, and get does the work on demand. The static
 * proxy calls the same module method with an interactor the caller supplies.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory implements Factory<UserAccountListPresenter> {
  private final ConnectionDetailModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory(ConnectionDetailModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public UserAccountListPresenter get() {
    // The provider is asked for an AccountInteractor on every call. If the module returns null,
    // checkNotNull throws a NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(module.provideConnectionAccountListPresenter(accountInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAccountListPresenter> create(ConnectionDetailModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory(module, accountInteractorProvider);
  }

  /** Proxies {@link ConnectionDetailModule#provideConnectionAccountListPresenter(AccountInteractor)}. */
  public static UserAccountListPresenter proxyProvideConnectionAccountListPresenter(
      ConnectionDetailModule instance, AccountInteractor accountInteractor) {
    // Unlike get, this path has no null check and returns whatever the module gives back.
    return instance.provideConnectionAccountListPresenter(accountInteractor);
  }
}
