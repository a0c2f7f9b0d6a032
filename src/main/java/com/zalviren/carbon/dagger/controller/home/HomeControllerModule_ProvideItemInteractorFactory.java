/*
 * Supplies an ItemInteractor from HomeControllerModule.provideItemInteractor, whose only input is
 * a Single of the network manager read from a provider on each get.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideItemInteractorFactory
    implements Factory<ItemInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  public HomeControllerModule_ProvideItemInteractorFactory(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider) {
    this.module = module;
    this.managerSingleProvider = managerSingleProvider;
  }

  @Override
  public ItemInteractor get() {
    // The provider is read anew on every call, and the Single is passed on without being
    // subscribed. A null interactor throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideItemInteractor(
            managerSingleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemInteractor> create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider) {
    return new HomeControllerModule_ProvideItemInteractorFactory(module, managerSingleProvider);
  }

  public static ItemInteractor proxyProvideItemInteractor(
      HomeControllerModule instance,
      Single<CarbonNetworkManager> managerSingle) {
    // Direct call that skips the null check applied in get.
    return instance.provideItemInteractor(managerSingle);
  }
}
