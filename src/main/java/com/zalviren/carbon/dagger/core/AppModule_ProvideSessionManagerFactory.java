/*
 * Builds a SessionManager from a RealmInteractor, the type that
 * AppModule_ProvideRealmInteractorFactory produces and that the event interactor factory also
 * takes. get() resolves the RealmInteractor, hands it to provideSessionManager and throws
 * NullPointerException on a null result.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final AppModule module;

  /**
   * Asked once per get(), so each SessionManager is built with whatever RealmInteractor this
   * provider returns at that moment.
   */
  private final Provider<RealmInteractor> realmInteractorProvider;

  public AppModule_ProvideSessionManagerFactory(
      AppModule module, Provider<RealmInteractor> realmInteractorProvider) {
    this.module = module;
    this.realmInteractorProvider = realmInteractorProvider;
  }

  @Override
  public SessionManager get() {
    return Preconditions.checkNotNull(
        module.provideSessionManager(realmInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManager> create(
      AppModule module, Provider<RealmInteractor> realmInteractorProvider) {
    return new AppModule_ProvideSessionManagerFactory(module, realmInteractorProvider);
  }

  /**
   * Forwards a RealmInteractor the caller already holds and skips the null check.
   */
  public static SessionManager proxyProvideSessionManager(
      AppModule instance, RealmInteractor realmInteractor) {
    return instance.provideSessionManager(realmInteractor);
  }
}
