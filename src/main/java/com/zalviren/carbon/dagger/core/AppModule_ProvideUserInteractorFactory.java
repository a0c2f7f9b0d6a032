/*
 * Supplies a UserInteractor to the object graph by calling AppModule.provideUserInteractor with a
 * session manager, a Realm interactor and a Single that yields the network manager, each pulled
 * from its provider at call time. The component obtains it through create and wraps it in
 * DoubleCheck, so the module method runs once per component. The constructor only stores
 * references and resolves nothing. A null from the module method becomes a NullPointerException
 * instead of a value.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_ProvideUserInteractorFactory implements Factory<UserInteractor> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  public AppModule_ProvideUserInteractorFactory(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
  }

  @Override
  public UserInteractor get() {
    // Providers are read in argument order (session, Realm, then network) each time get runs;
    // whether they return shared or new objects depends on how the component wrapped them, and all
    // three are cached in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.provideUserInteractor(
            sessionManagerProvider.get(),
            realmInteractorProvider.get(),
            carbonNetworkManagerSingleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInteractor> create(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    return new AppModule_ProvideUserInteractorFactory(
        module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider);
  }

  /**
   * Calls the module method directly with arguments the caller already holds, skipping both the
   * providers and the null check that get applies.
   */
  public static UserInteractor proxyProvideUserInteractor(
      AppModule instance,
      SessionManager sessionManager,
      RealmInteractor realmInteractor,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
    return instance.provideUserInteractor(
        sessionManager, realmInteractor, carbonNetworkManagerSingle);
  }
}
