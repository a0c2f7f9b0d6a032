/*
 * Supplies a ZoomInteractor by passing AppModule.provideZoomInteractor the Single that yields the
 * network manager. The component registers this factory without DoubleCheck, so each get calls the
 * module method again, while the Single itself comes from a cached provider and is shared by every
 * instance built.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_ProvideZoomInteractorFactory implements Factory<ZoomInteractor> {
  private final AppModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public AppModule_ProvideZoomInteractorFactory(
      AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  @Override
  public ZoomInteractor get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideZoomInteractor(carbonNetworkManagerSingleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZoomInteractor> create(
      AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new AppModule_ProvideZoomInteractorFactory(module, carbonNetworkManagerSingleProvider);
  }

  /**
   * Bypasses the provider and the null check.
   */
  public static ZoomInteractor proxyProvideZoomInteractor(
      AppModule instance, Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideZoomInteractor(carbonNetworkManagerSingle);
  }
}
