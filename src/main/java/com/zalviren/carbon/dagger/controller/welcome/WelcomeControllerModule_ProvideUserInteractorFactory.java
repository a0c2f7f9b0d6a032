/*
 * Supplies a UserInteractor by resolving the session manager, the Realm interactor and the
 * network-manager Single from their providers and passing them to
 * WelcomeControllerModule.provideUserInteractor. Nothing is cached here: each get() asks every
 * provider again and calls the module method again, so whether one instance is reused depends on
 * what wraps this factory.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class WelcomeControllerModule_ProvideUserInteractorFactory implements Factory<UserInteractor> {
    private final WelcomeControllerModule module;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<RealmInteractor> realmInteractorProvider;

    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    public WelcomeControllerModule_ProvideUserInteractorFactory(WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    }

    @Override
    public UserInteractor get() {
        // A null result from the module method makes checkNotNull throw a NullPointerException
        // carrying this message, so null is never handed to a dependent.
        return Preconditions.checkNotNull(
                module.provideUserInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that only wraps the given module and providers; no provider is read until
     * get() runs.
     */
    public static Factory<UserInteractor> create(WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        return new WelcomeControllerModule_ProvideUserInteractorFactory(module, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider);
    }
}
