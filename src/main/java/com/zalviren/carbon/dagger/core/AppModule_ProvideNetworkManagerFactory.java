/*
 * Produces a Single<CarbonNetworkManager>, the type that several factories here take as a
 * dependency, by handing the CarbonApp from the stored provider to
 * AppModule.provideNetworkManager. The Single is returned without being subscribed. A null from
 * the module throws NullPointerException.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkManagerFactory
    implements Factory<Single<CarbonNetworkManager>> {
  private final AppModule module;

  private final Provider<CarbonApp> carbonAppProvider;

  public AppModule_ProvideNetworkManagerFactory(
      AppModule module, Provider<CarbonApp> carbonAppProvider) {
    this.module = module;
    this.carbonAppProvider = carbonAppProvider;
  }

  /**
   * Each call asks the module for a new Single; whether those Singles share one network manager is
   * up to provideNetworkManager.
   */
  @Override
  public Single<CarbonNetworkManager> get() {
    return Preconditions.checkNotNull(
        module.provideNetworkManager(carbonAppProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Single<CarbonNetworkManager>> create(
      AppModule module, Provider<CarbonApp> carbonAppProvider) {
    return new AppModule_ProvideNetworkManagerFactory(module, carbonAppProvider);
  }

  /**
   * Returns the module's Single directly, without the null check.
   */
  public static Single<CarbonNetworkManager> proxyProvideNetworkManager(
      AppModule instance, CarbonApp carbonApp) {
    return instance.provideNetworkManager(carbonApp);
  }
}
