/*
 * Dagger factory for SessionManager. Each get() builds a new SessionManager from the
 * RealmInteractor its provider returns at that moment, and create wraps a provider into such a
 * factory.
 */
package com.zalviren.carbon.provider.manager.session;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<RealmInteractor> realmInteractorProvider;

  public SessionManager_Factory(Provider<RealmInteractor> realmInteractorProvider) {
    this.realmInteractorProvider = realmInteractorProvider;
  }

  @Override
  public SessionManager get() {
    return new SessionManager(realmInteractorProvider.get());
  }

  public static Factory<SessionManager> create(Provider<RealmInteractor> realmInteractorProvider) {
    return new SessionManager_Factory(realmInteractorProvider);
  }
}
