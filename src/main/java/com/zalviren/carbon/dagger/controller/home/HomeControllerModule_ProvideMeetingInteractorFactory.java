/*
 * Creates a MeetingInteractor by handing HomeControllerModule.provideMeetingInteractor three
 * values drawn from providers: a Single of the network manager, a ConnectionInteractor and a
 * RealTimeManager. One input is itself an interactor supplied by another provider, so a get here
 * also resolves whatever that provider needs. Null results are rejected in get, while the static
 * proxy skips both the providers and that check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideMeetingInteractorFactory
    implements Factory<MeetingInteractor> {
  private final HomeControllerModule module;

  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  /**
   * Provider of an assembled ConnectionInteractor. Its get runs before the module method, so any
   * failure while building it stops the meeting interactor from being created.
   */
  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideMeetingInteractorFactory(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.managerSingleProvider = managerSingleProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public MeetingInteractor get() {
    // Providers are read in parameter order: the network Single first, then the connection
    // interactor, then the real-time manager.
    return Preconditions.checkNotNull(
        module.provideMeetingInteractor(
            managerSingleProvider.get(),
            connectionInteractorProvider.get(),
            realTimeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeetingInteractor> create(
      HomeControllerModule module,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideMeetingInteractorFactory(module, managerSingleProvider, connectionInteractorProvider, realTimeManagerProvider);
  }

  public static MeetingInteractor proxyProvideMeetingInteractor(
      HomeControllerModule instance,
      Single<CarbonNetworkManager> managerSingle,
      ConnectionInteractor connectionInteractor,
      RealTimeManager realTimeManager) {
    // Returns the module's value without the non-null guard used by get.
    return instance.provideMeetingInteractor(managerSingle, connectionInteractor, realTimeManager);
  }
}
