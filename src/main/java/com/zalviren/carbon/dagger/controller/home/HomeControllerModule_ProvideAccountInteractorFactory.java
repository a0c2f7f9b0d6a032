/*
 * Dagger factory that produces AccountInteractor values by calling
 * HomeControllerModule.provideAccountInteractor. It keeps the module and four Providers, reads
 * each Provider at every get() call, and rejects a null result. The static proxy calls the module
 * method directly with values that are already resolved.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Caches nothing itself: two get() calls run provideAccountInteractor twice and yield two objects,
 * so one-per-component sharing has to come from whatever wraps this factory.
 */
public final class HomeControllerModule_ProvideAccountInteractorFactory implements Factory<AccountInteractor> {
  private final HomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  /**
   * Stores the module and Providers without checks; a null one surfaces only on the first get().
   */
  public HomeControllerModule_ProvideAccountInteractorFactory(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public AccountInteractor get() {
    // Reads the session, Realm, network and real-time Providers in that order, calls the module,
    // and throws a NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAccountInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountInteractor> create(HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    // The static create only forwards to the constructor, so callers get a Factory without naming
    // this class's constructor.
    return new HomeControllerModule_ProvideAccountInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, realTimeManagerProvider);
  }

  public static AccountInteractor proxyProvideAccountInteractor(HomeControllerModule instance,
      SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> networkManagerSingle, RealTimeManager realTimeManager) {
    // Skips both the Providers and the null check: the caller supplies resolved values and gets
    // the module's result as it is, null included.
    return instance.provideAccountInteractor(sessionManager, realmInteractor, networkManagerSingle, realTimeManager);
  }
}
