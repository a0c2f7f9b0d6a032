/*
 * Provides a UserInteractor by resolving four values from providers and passing them to
 * HomeControllerModule.provideUserInteractor: a session manager, a Realm interactor, a Single of
 * the network manager and a RealTimeManager. These match the event interactor factory's inputs
 * minus the review manager, and they are handled the same way. The constructor keeps only
 * references, each get reads the providers afresh, and the result is checked for null.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideUserInteractorFactory
    implements Factory<UserInteractor> {
  private final HomeControllerModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> managerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideUserInteractorFactory(
      HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    // Stores the four providers without calling them, so no dependency is built until get.
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.managerSingleProvider = managerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public UserInteractor get() {
    // Providers run in declaration order, the session manager first and the real-time manager
    // last. An exception from any of them aborts the call before the module is reached. A null
    // interactor throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUserInteractor(
            sessionManagerProvider.get(),
            realmInteractorProvider.get(),
            managerSingleProvider.get(),
            realTimeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInteractor> create(
      HomeControllerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> managerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideUserInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, managerSingleProvider, realTimeManagerProvider);
  }

  public static UserInteractor proxyProvideUserInteractor(
      HomeControllerModule instance,
      SessionManager sessionManager,
      RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> managerSingle,
      RealTimeManager realTimeManager) {
    // Skips the null check and returns the module's result as it is.
    return instance.provideUserInteractor(sessionManager, realmInteractor, managerSingle, realTimeManager);
  }
}
