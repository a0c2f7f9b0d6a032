/*
 * Builds a ShakeInteractor from an EventInteractor and a RealTimeManager, both obtained from
 * providers and given to HomeControllerModule.provideShakeInteractor. The event interactor comes
 * from its own provider, so each get here also triggers that provider's work before the module
 * method runs. A null result is rejected in get but not in the static proxy.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideShakeInteractorFactory
    implements Factory<ShakeInteractor> {
  private final HomeControllerModule module;

  /**
   * Provider of the EventInteractor. It is asked before the real-time manager provider, matching
   * the module method's parameter order.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideShakeInteractorFactory(
      HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public ShakeInteractor get() {
    return Preconditions.checkNotNull(
        module.provideShakeInteractor(
            eventInteractorProvider.get(),
            realTimeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShakeInteractor> create(
      HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideShakeInteractorFactory(module, eventInteractorProvider, realTimeManagerProvider);
  }

  public static ShakeInteractor proxyProvideShakeInteractor(
      HomeControllerModule instance,
      EventInteractor eventInteractor,
      RealTimeManager realTimeManager) {
    // Passes through whatever the module returns, including null.
    return instance.provideShakeInteractor(eventInteractor, realTimeManager);
  }
}
