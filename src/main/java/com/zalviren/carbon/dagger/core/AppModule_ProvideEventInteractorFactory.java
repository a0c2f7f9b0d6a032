/*
 * Assembles an EventInteractor from five collaborators: the session manager, the Realm interactor,
 * a deferred network manager, the real-time manager and the review manager. The constructor stores
 * one Provider for each next to the AppModule. get() draws a value from each Provider in that
 * order, passes them to provideEventInteractor, and then refuses a null result. create is a static
 * shortcut for the constructor, and proxyProvideEventInteractor makes the module call alone for
 * callers that already hold the values.
 */
package com.zalviren.carbon.dagger.core;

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

public final class AppModule_ProvideEventInteractorFactory implements Factory<EventInteractor> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  /**
   * The Single is handed on unsubscribed, so resolving it here does not yet create or fetch a
   * network manager.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  public AppModule_ProvideEventInteractorFactory(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
  }

  @Override
  public EventInteractor get() {
    // Java evaluates these Provider.get() calls left to right, so an exception from an earlier
    // provider stops the later ones from running and the module is never called. A null interactor
    // throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideEventInteractor(
            sessionManagerProvider.get(),
            realmInteractorProvider.get(),
            carbonNetworkManagerSingleProvider.get(),
            realTimeManagerProvider.get(),
            carbonReviewManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventInteractor> create(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    return new AppModule_ProvideEventInteractorFactory(
        module,
        sessionManagerProvider,
        realmInteractorProvider,
        carbonNetworkManagerSingleProvider,
        realTimeManagerProvider,
        carbonReviewManagerProvider);
  }

  /**
   * Parameters follow the same order as provideEventInteractor, and the returned interactor is not
   * checked for null.
   */
  public static EventInteractor proxyProvideEventInteractor(
      AppModule instance,
      SessionManager sessionManager,
      RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      RealTimeManager realTimeManager,
      CarbonReviewManager carbonReviewManager) {
    return instance.provideEventInteractor(
        sessionManager,
        realmInteractor,
        carbonNetworkManagerSingle,
        realTimeManager,
        carbonReviewManager);
  }
}
