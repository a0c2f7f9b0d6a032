/*
 * Hands out ShakerResultPresenter objects by fetching a ConnectionInteractor from its provider and
 * passing it to ShakeModule.provideShakerResultPresenter each time get() is called. Nothing is
 * resolved at construction, and no presenter is kept between calls.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShakeModule_ProvideShakerResultPresenterFactory implements Factory<ShakerResultPresenter> {
  private final ShakeModule module;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public ShakeModule_ProvideShakerResultPresenterFactory(
      ShakeModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public ShakerResultPresenter get() {
    // The interactor is fetched before the module is called. If the module yields null,
    // checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideShakerResultPresenter(connectionInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShakerResultPresenter> create(
      ShakeModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    // Builds the same factory the public constructor would.
    return new ShakeModule_ProvideShakerResultPresenterFactory(module, connectionInteractorProvider);
  }

  /** Proxies {@link ShakeModule#provideShakerResultPresenter(ConnectionInteractor)}. */
  public static ShakerResultPresenter proxyProvideShakerResultPresenter(
      ShakeModule instance,
      ConnectionInteractor connectionInteractor) {
    // Skips both the provider and the null check, returning the module's value as given.
    return instance.provideShakerResultPresenter(connectionInteractor);
  }
}
