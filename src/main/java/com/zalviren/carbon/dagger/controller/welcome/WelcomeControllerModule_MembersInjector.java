/*
 * Performs members injection on a WelcomeControllerModule by calling its provideUserInteractor
 * method. The method receives a session manager, a Realm interactor and a network-manager Single,
 * each drawn from a stored provider. Nothing is queried at construction; each injectMembers call
 * asks every provider once.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;

import dagger.MembersInjector;

import io.reactivex.Single;

import javax.inject.Provider;

public final class WelcomeControllerModule_MembersInjector implements MembersInjector<WelcomeControllerModule> {
    /**
     * Held as providers so their values are obtained at injection time, not when the injector is
     * created.
     */
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<RealmInteractor> realmInteractorProvider;
    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    public WelcomeControllerModule_MembersInjector(Provider<SessionManager> sessionManagerProvider, 
            Provider<RealmInteractor> realmInteractorProvider, 
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {  
        this.sessionManagerProvider = sessionManagerProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    public static MembersInjector<WelcomeControllerModule> create(Provider<SessionManager> sessionManagerProvider, 
            Provider<RealmInteractor> realmInteractorProvider, 
            Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        return new WelcomeControllerModule_MembersInjector(sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider);
  }

  @Override
  public void injectMembers(WelcomeControllerModule instance) {
    // Checked before any provider is touched, so a null target never triggers provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The value returned by provideUserInteractor is neither returned nor stored here; the only
    // effect is the call on the module itself.
    instance.provideUserInteractor(
        sessionManagerProvider.get(), 
        realmInteractorProvider.get(), 
        carbonNetworkManagerSingleProvider.get());
  }
}
