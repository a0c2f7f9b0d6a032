/*
 * Builds a ConnectionInteractor by passing a network manager wrapped in a Single and a
 * RealTimeManager to AppModule.provideConnectionInteractor. Both providers are kept from
 * construction and queried again on every get(), and the factory itself keeps no instance between
 * calls.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_ProvideConnectionInteractorFactory
    implements Factory<ConnectionInteractor> {
  private final AppModule module;

  /**
   * The Single is passed on without being subscribed, so no network manager is obtained here.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public AppModule_ProvideConnectionInteractorFactory(
      AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public ConnectionInteractor get() {
    // The network manager is resolved before the RealTimeManager, and a null from the module
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideConnectionInteractor(
            carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionInteractor> create(
      AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new AppModule_ProvideConnectionInteractorFactory(
        module, carbonNetworkManagerSingleProvider, realTimeManagerProvider);
  }

  /**
   * Calls the module with values already resolved and, unlike get(), does not check the result for
   * null.
   */
  public static ConnectionInteractor proxyProvideConnectionInteractor(
      AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager) {
    return instance.provideConnectionInteractor(carbonNetworkManagerSingle, realTimeManager);
  }
}
