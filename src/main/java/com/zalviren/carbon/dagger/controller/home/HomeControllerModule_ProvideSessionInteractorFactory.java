/*
 * Supplies a SessionInteractor by passing a Single of the network manager, taken from a provider,
 * to HomeControllerModule.provideSessionInteractor. get guards the result against null, while the
 * static proxy does not.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideSessionInteractorFactory
    implements Factory<SessionInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  public HomeControllerModule_ProvideSessionInteractorFactory(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider) {
    this.module = module;
    this.managerSingleProvider = managerSingleProvider;
  }

  @Override
  public SessionInteractor get() {
    // Reads the provider on each call without caching anything, and hands the Single over
    // unsubscribed. A null interactor throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSessionInteractor(
            managerSingleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionInteractor> create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider) {
    // Equivalent to calling the constructor, offered as a static entry point.
    return new HomeControllerModule_ProvideSessionInteractorFactory(module, managerSingleProvider);
  }

  public static SessionInteractor proxyProvideSessionInteractor(
      HomeControllerModule instance,
      Single<CarbonNetworkManager> managerSingle) {
    return instance.provideSessionInteractor(managerSingle);
  }
}
