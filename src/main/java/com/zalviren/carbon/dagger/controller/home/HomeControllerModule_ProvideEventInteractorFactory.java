/*
 * Supplies an EventInteractor by reading five dependencies from their providers and handing them
 * to HomeControllerModule.provideEventInteractor: the session manager, the Realm interactor, a
 * Single of the network manager, the RealTimeManager and the review manager. The constructor only
 * stores the providers, so nothing is resolved until get runs. Each get then resolves all five
 * afresh and rejects a null result. create wraps the constructor, and proxyProvideEventInteractor
 * calls the module method directly with ready values.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideEventInteractorFactory
    implements Factory<EventInteractor> {
  private final HomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  /**
   * Holds a Single rather than the manager itself, and this factory never subscribes to it; the
   * Single is handed on as it is.
   */
  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  public HomeControllerModule_ProvideEventInteractorFactory(
      HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    // Only stores references, so no dependency is built until get is called.
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.managerSingleProvider = managerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
  }

  @Override
  public EventInteractor get() {
    // Arguments are evaluated left to right, so sessionManagerProvider is asked first and
    // carbonReviewManagerProvider last. If any provider throws, the module method is never
    // reached. A null result raises NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideEventInteractor(
            sessionManagerProvider.get(),
            realmInteractorProvider.get(),
            managerSingleProvider.get(),
            realTimeManagerProvider.get(),
            carbonReviewManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventInteractor> create(
      HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    return new HomeControllerModule_ProvideEventInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, managerSingleProvider, realTimeManagerProvider, carbonReviewManagerProvider);
  }

  public static EventInteractor proxyProvideEventInteractor(
      HomeControllerModule instance,
      SessionManager sessionManager,
      RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> managerSingle,
      RealTimeManager realTimeManager,
      CarbonReviewManager carbonReviewManager) {
    // Unlike get, this does no null check, so callers receive the module's return value unchanged.
    return instance.provideEventInteractor(sessionManager, realmInteractor, managerSingle, realTimeManager, carbonReviewManager);
  }
}
