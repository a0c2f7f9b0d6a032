/*
 * Dagger factory that produces AttendeeInteractor values from
 * HomeControllerModule.provideAttendeeInteractor, fed by a Provider of the network manager Single.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideAttendeeInteractorFactory implements Factory<AttendeeInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public HomeControllerModule_ProvideAttendeeInteractorFactory(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  @Override
  public AttendeeInteractor get() {
    // Reads the network Single on each call and runs the module method again, so nothing is cached
    // here; a null result becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideAttendeeInteractor(carbonNetworkManagerSingleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AttendeeInteractor> create(HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    // Static entry point that only forwards its two arguments to the constructor.
    return new HomeControllerModule_ProvideAttendeeInteractorFactory(module, carbonNetworkManagerSingleProvider);
  }

  public static AttendeeInteractor proxyProvideAttendeeInteractor(HomeControllerModule instance,
      Single<CarbonNetworkManager> networkManagerSingle) {
    // Direct call with an already resolved Single, with no Provider read and no null check.
    return instance.provideAttendeeInteractor(networkManagerSingle);
  }
}
