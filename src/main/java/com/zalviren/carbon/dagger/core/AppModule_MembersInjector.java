/*
 * Performs method injection on an AppModule instance. injectMembers calls each of the sixteen
 * module methods marked @Inject, draws every argument from the providers handed to the
 * constructor, and throws away the returned objects. Because the results are discarded, only what
 * those calls do besides returning has a lasting effect, for example provideSessionManager opening
 * and closing the default Realm. The static inject methods run the same calls one at a time for
 * code that injects step by step.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.MembersInjector;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_MembersInjector implements MembersInjector<AppModule> {
    private final Provider<Context> appContextProvider;

    private final Provider<RealmInteractor> realmInteractorProvider;

    private final Provider<CarbonApp> carbonAppProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    private final Provider<RealTimeManager> realTimeManagerProvider;

    private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<CryptoInteractor> cryptoInteractorProvider;

    /**
     * Only stores the providers; none is read until injectMembers or a static inject method runs.
     */
    public AppModule_MembersInjector(Provider<Context> appContextProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<CarbonApp> carbonAppProvider, Provider<SessionManager> sessionManagerProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<RealTimeManager> realTimeManagerProvider, Provider<CarbonReviewManager> carbonReviewManagerProvider, Provider<UserInteractor> userInteractorProvider, Provider<CryptoInteractor> cryptoInteractorProvider) {
        this.appContextProvider = appContextProvider;
        this.realmInteractorProvider = realmInteractorProvider;
        this.carbonAppProvider = carbonAppProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
        this.carbonReviewManagerProvider = carbonReviewManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.cryptoInteractorProvider = cryptoInteractorProvider;
    }

    public static MembersInjector<AppModule> create(Provider<Context> appContextProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<CarbonApp> carbonAppProvider, Provider<SessionManager> sessionManagerProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<RealTimeManager> realTimeManagerProvider, Provider<CarbonReviewManager> carbonReviewManagerProvider, Provider<UserInteractor> userInteractorProvider, Provider<CryptoInteractor> cryptoInteractorProvider) {
        return new AppModule_MembersInjector(appContextProvider, realmInteractorProvider, carbonAppProvider, sessionManagerProvider, carbonNetworkManagerSingleProvider, realTimeManagerProvider, carbonReviewManagerProvider, userInteractorProvider, cryptoInteractorProvider);
    }

    @Override
    public void injectMembers(AppModule instance) {
        // A null module fails at once with a NullPointerException, before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The calls run in declaration order, but none uses another's result. Every argument
            // comes from a provider, so reordering the calls changes only the order of their side
            // effects.
            instance.provideGson();
            instance.provideRealmInteractor(appContextProvider.get());
            instance.provideRealTimeManager();
            instance.provideActivityManager();
            instance.provideCarbonReviewManager();
            // This call builds a fresh SessionManager from the stored Realm session and discards
            // it. The SessionManager passed to the following calls comes from
            // sessionManagerProvider instead.
            instance.provideSessionManager(realmInteractorProvider.get());
            instance.provideNetworkManager(carbonAppProvider.get());
            instance.provideLinkedInAuthInteractor();
            // The interactors built here are discarded too. provideFirestoreInteractor below takes
            // its UserInteractor from userInteractorProvider, not from this call.
            instance.provideUserInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get());
            instance.provideEventInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get(), carbonReviewManagerProvider.get());
            instance.provideConnectionInteractor(carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
            instance.provideCryptoInteractor();
            instance.provideFirestoreInteractor(carbonNetworkManagerSingleProvider.get(), userInteractorProvider.get(), cryptoInteractorProvider.get());
            instance.provideFirebaseStorageInteractor();
            instance.provideSingleSignOnInteractor();
            // Methods without @Inject, such as provideDialogManager and the presenter methods, are
            // not called by this injector.
            instance.provideZoomInteractor(carbonNetworkManagerSingleProvider.get());
        }
    }

    /**
     * These are static single-step forms of the calls in injectMembers. Each takes the module and
     * the providers for its one method, reads each provider once and discards the result. Unlike
     * injectMembers they do not check the module for null, so a null instance fails with a
     * NullPointerException on the method call.
     */
    public static void injectProvideGson(AppModule instance) {
        instance.provideGson();
    }

    public static void injectProvideRealmInteractor(AppModule instance, Provider<Context> appContextProvider) {
        instance.provideRealmInteractor(appContextProvider.get());
    }

    public static void injectProvideRealTimeManager(AppModule instance) {
        instance.provideRealTimeManager();
    }

    public static void injectProvideActivityManager(AppModule instance) {
        instance.provideActivityManager();
    }

    public static void injectProvideCarbonReviewManager(AppModule instance) {
        instance.provideCarbonReviewManager();
    }

    public static void injectProvideSessionManager(AppModule instance,
                                                   Provider<RealmInteractor> realmInteractorProvider) {
        // Reads the realm interactor provider once and lets the module rebuild a SessionManager
        // from the stored Realm session; the result is dropped.
        instance.provideSessionManager(realmInteractorProvider.get());
    }

    public static void injectProvideNetworkManager(AppModule instance, Provider<CarbonApp> carbonAppProvider) {
        // The network-manager Single from CarbonApp is fetched and dropped, and nothing subscribes
        // to it here.
        instance.provideNetworkManager(carbonAppProvider.get());
    }

    public static void injectProvideLinkedInAuthInteractor(AppModule instance) {
        instance.provideLinkedInAuthInteractor();
    }

    public static void injectProvideUserInteractor(AppModule instance, Provider<SessionManager> sessionManagerProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // The module wraps the Single with flatMap, but nothing subscribes to the result, so no
        // user service is looked up here.
        instance.provideUserInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get());
    }

    public static void injectProvideEventInteractor(AppModule instance, Provider<SessionManager> sessionManagerProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<RealTimeManager> realTimeManagerProvider, Provider<CarbonReviewManager> carbonReviewManagerProvider) {
        instance.provideEventInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get(), carbonReviewManagerProvider.get());
    }

    public static void injectProvideConnectionInteractor(AppModule instance, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<RealTimeManager> realTimeManagerProvider) {
        instance.provideConnectionInteractor(carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
    }

    public static void injectProvideCryptoInteractor(AppModule instance) {
        instance.provideCryptoInteractor();
    }

    public static void injectProvideFirestoreInteractor(AppModule instance, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<UserInteractor> userInteractorProvider, Provider<CryptoInteractor> cryptoInteractorProvider) {
        // Takes the user and crypto interactors from their own providers before the module builds
        // the Firestore interactor.
        instance.provideFirestoreInteractor(carbonNetworkManagerSingleProvider.get(), userInteractorProvider.get(), cryptoInteractorProvider.get());
    }

    public static void injectProvideFirebaseStorageInteractor(AppModule instance) {
        instance.provideFirebaseStorageInteractor();
    }

    public static void injectProvideSingleSignOnInteractor(AppModule instance) {
        instance.provideSingleSignOnInteractor();
    }

    public static void injectProvideZoomInteractor(AppModule instance, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
        // As in injectMembers, the Single passed in is only wrapped and never subscribed.
        instance.provideZoomInteractor(carbonNetworkManagerSingleProvider.get());
    }
}
