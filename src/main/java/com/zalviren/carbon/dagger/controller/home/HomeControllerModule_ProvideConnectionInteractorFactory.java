/*
 * Builds a ConnectionInteractor by asking HomeControllerModule to make one from a Single of the
 * network manager and a RealTimeManager, both read from providers when get runs.
 * proxyProvideConnectionInteractor takes ready values instead and skips the null check that get
 * applies.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideConnectionInteractorFactory
    implements Factory<ConnectionInteractor> {
  /**
   * Module whose provideConnectionInteractor does the actual construction; get calls it each time.
   */
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideConnectionInteractorFactory(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.managerSingleProvider = managerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public ConnectionInteractor get() {
    // Both providers are read on every call, and the factory keeps no result. A null from the
    // module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideConnectionInteractor(
            managerSingleProvider.get(),
            realTimeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionInteractor> create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideConnectionInteractorFactory(module, managerSingleProvider, realTimeManagerProvider);
  }

  public static ConnectionInteractor proxyProvideConnectionInteractor(
      HomeControllerModule instance,
      Single<CarbonNetworkManager> managerSingle,
      RealTimeManager realTimeManager) {
    // Passes the values straight through, so a null from the module comes back unchanged instead
    // of being rejected.
    return instance.provideConnectionInteractor(managerSingle, realTimeManager);
  }
}
