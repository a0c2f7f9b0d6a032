/*
 * Supplies a WallInteractor from HomeControllerModule.provideWallInteractor, using only a Single
 * of the network manager read from a provider. It follows the same pattern as the item and session
 * interactor factories and differs only in the module method it calls.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideWallInteractorFactory
    implements Factory<WallInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  public HomeControllerModule_ProvideWallInteractorFactory(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider) {
    this.module = module;
    this.managerSingleProvider = managerSingleProvider;
  }

  @Override
  public WallInteractor get() {
    // Every get reads the provider again and calls the module again. A null interactor raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideWallInteractor(
            managerSingleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallInteractor> create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider) {
    return new HomeControllerModule_ProvideWallInteractorFactory(module, managerSingleProvider);
  }

  public static WallInteractor proxyProvideWallInteractor(
      HomeControllerModule instance,
      Single<CarbonNetworkManager> managerSingle) {
    // Calls the module directly, without the null guard.
    return instance.provideWallInteractor(managerSingle);
  }
}
