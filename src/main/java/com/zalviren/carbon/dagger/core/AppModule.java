/*
 * Binds the application's service interfaces to their implementations for the component. Most
 * methods carry ApplicationScope, so the component keeps one instance of each; the two presenters,
 * the analytics manager and the Zoom interactor have no scope and are built anew on every request.
 * Every network-backed interactor receives its own Single derived from the one
 * Single<CarbonNetworkManager> taken from CarbonApp, and each picks one service from the manager
 * once it emits. The session manager is rebuilt from the last SessionManager stored in Realm. The
 * methods that also carry @Inject are the ones AppModule_MembersInjector calls on a module
 * instance.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.dialog.CarbonDialogManager;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractorImpl;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractorImpl;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractorImpl;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractorImpl;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractorImpl;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;
import com.zalviren.carbon.view.splash.SplashActivityPresenterImpl;
import com.zalviren.carbon.view.welcome.WelcomePresenter;
import com.zalviren.carbon.view.welcome.WelcomePresenterImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Provides;

import io.reactivex.Single;
import io.realm.Realm;

import javax.inject.Inject;

/**
 * Module for providing the general classes which are used
 * throughout the library.
 */
@dagger.Module
public class AppModule {
    protected final String TAG = AppModule.class.getSimpleName();

    public AppModule() {
    }

    @Inject
    @ApplicationScope
    @Provides
    Gson provideGson() {
        // Lenient mode lets Gson read JSON that breaks the strict grammar, such as unquoted names
        // or single-quoted strings, instead of rejecting it.
        return new GsonBuilder().setLenient().create();
    }

    @Inject
    @ApplicationScope
    @Provides
    RealmInteractor provideRealmInteractor(Context appContext) {
        return new RealmInteractorImpl(appContext);
    }

    @Inject
    @ApplicationScope
    @Provides
    RealTimeManager provideRealTimeManager() {
        return new RealTimeManager();
    }

    @Inject
    @ApplicationScope
    @Provides
    FrameActivityManager provideActivityManager() {
        return new FrameActivityManager();
    }

    @ApplicationScope
    @Provides
    DialogManager provideDialogManager(FrameActivityManager activityManager, CarbonReviewManager carbonReviewManager) {
        // Both arguments are scoped bindings, so the dialog manager shares the same activity
        // manager and review manager as every other consumer of this component.
        return new CarbonDialogManager(activityManager, carbonReviewManager);
    }

    @Inject
    @ApplicationScope
    @Provides
    CarbonReviewManager provideCarbonReviewManager() {
        // The review manager is taken from the static CarbonReviewManager.getInstance() instead of
        // being constructed, so the scoped binding holds whatever instance that accessor returns.
        return CarbonReviewManager.getInstance();
    }

    @ApplicationScope
    @Provides
    OpenUriProvider provideInAppBrowser(Context context) {
        return new OpenUriProvider(context);
    }

    @Inject
    @ApplicationScope
    @Provides
    SessionManager provideSessionManager(RealmInteractor realmInteractor) {

        // The manager starts with only the interactor. Token and user are filled in below when
        // Realm holds a stored session; on a first launch or an empty store they stay unset.
        SessionManager manager = new SessionManager(realmInteractor);

        // try-with-resources closes the default Realm at the end of the block, even if reading
        // fails. Realm must already be initialized for getDefaultInstance to succeed.
        try (Realm realm = Realm.getDefaultInstance()) {
            // This is the last stored SessionManager object, or null when none is stored; in the
            // null case the fresh manager is returned unchanged.
            SessionManager realmSessionManager = RealmInteractorImpl.getLastObject(realm, SessionManager.class);

            if (realmSessionManager != null) {
                manager.setToken(realmSessionManager.getToken());

                User user = realmSessionManager.getUser();
                if (user != null) {
                    // The user is passed through copyObjectProperties while the Realm is still
                    // open, because a managed Realm object can no longer be read once its Realm
                    // closes at the end of the try block.
                    manager.setUser(RealmInteractorImpl.copyObjectProperties(realm, user));
                }
            }
        }

        return manager;
    }

    @Inject
    @ApplicationScope
    @Provides
    Single<CarbonNetworkManager> provideNetworkManager(CarbonApp carbonApp) {
        // Every interactor below derives its service Single from this one Single, so all of them
        // depend on the network manager that CarbonApp provides.
        return carbonApp.getNetworkManager();
    }

    @Inject
    @ApplicationScope
    @Provides
    LinkedInAuthInteractor provideLinkedInAuthInteractor() {
        return new LinkedInAuth2InteractorImpl();
    }

    @Inject
    @ApplicationScope
    @Provides
    UserInteractor provideUserInteractor(SessionManager sessionManager, RealmInteractor realmInteractor, Single<CarbonNetworkManager> networkManager) {
        // flatMap wraps getUserService() in Single.just, so the service is read only when a
        // subscriber's network-manager Single emits. An error from the upstream Single passes
        // through to the interactor's subscribers.
        return new UserInteractorImpl(sessionManager, realmInteractor, networkManager.flatMap(networkService ->
                Single.just(networkService.getUserService())));
    }

    @Inject
    @ApplicationScope
    @Provides
    EventInteractor provideEventInteractor(SessionManager sessionManager, RealmInteractor realmInteractor,
                                           Single<CarbonNetworkManager> networkManager, RealTimeManager realTimeManager, CarbonReviewManager reviewManager) {
        // Follows the same pattern as the user interactor but selects the event service; the
        // interactor also shares the scoped RealTimeManager and review manager.
        return new EventInteractorImpl(sessionManager, realmInteractor, networkManager.flatMap(networkService ->
                Single.just(networkService.getEventService())), realTimeManager, reviewManager);
    }

    @Inject
    @ApplicationScope
    @Provides
    ConnectionInteractor provideConnectionInteractor(Single<CarbonNetworkManager> networkManager, RealTimeManager realTimeManager) {
        // Selects the connection service from the network manager and shares the scoped
        // RealTimeManager with the event interactor.
        return new ConnectionInteractorImpl(networkManager.flatMap(networkService ->
                Single.just(networkService.getConnectionService())), realTimeManager, false);
    }

    @Inject
    @ApplicationScope
    @Provides
    CryptoInteractor provideCryptoInteractor() {
        return new CryptoInteractorImpl();
    }

    @Inject
    @ApplicationScope
    @Provides
    FirestoreInteractor provideFirestoreInteractor(Single<CarbonNetworkManager> networkManager,
                                                   UserInteractor userInteractor, CryptoInteractor cryptoInteractor) {
        // Depends on the UserInteractor and CryptoInteractor bindings, so both are resolved before
        // this interactor is built.
        return new FirestoreInteractorImpl(networkManager.flatMap(networkService ->
                Single.just(networkService.getFirestoreService())), userInteractor, cryptoInteractor);
    }

    @Inject
    @ApplicationScope
    @Provides
    FirebaseStorageInteractor provideFirebaseStorageInteractor() {
        return new FirebaseStorageInteractorImpl();
    }

    @Provides
    SplashActivityPresenter provideSplashScreenPresenter(SessionManager sessionManager,
                                                         UserInteractor userInteractor,
                                                         EventInteractor eventInteractor,
                                                         ConnectionInteractor connectionInteractor,
                                                         CryptoInteractor cryptoInteractor,
                                                         CarbonReviewManager carbonReviewManager,
                                                         CarbonAnalyticsManager analyticsManager) {
        // This method has no scope, so each injection of a splash presenter gets a new
        // SplashActivityPresenterImpl, while the interactors and managers passed in are the shared
        // scoped instances. The analytics manager is itself unscoped and is therefore new each
        // time.
        return new SplashActivityPresenterImpl(sessionManager, userInteractor, eventInteractor,
                connectionInteractor, cryptoInteractor, carbonReviewManager, analyticsManager);
    }

    @Provides
    CarbonAnalyticsManager provideCarbonAnalyticsManager(Context context) {
        return new CarbonAnalyticsManager(context);
    }

    @Inject
    @ApplicationScope
    @Provides
    SingleSignOnInteractor provideSingleSignOnInteractor() {
        return new SingleSignOnInteractorImpl();
    }

    @Provides
    WelcomePresenter provideWelcomePresenter(SessionManager sessionManager,
                                             UserInteractor userInteractor,
                                             LinkedInAuthInteractor linkedInAuthInteractor,
                                             SingleSignOnInteractor singleSignOnManager) {
        // Unscoped like the splash presenter, so each injection gets a new WelcomePresenterImpl
        // over the shared session manager and interactors.
        return new WelcomePresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor,
                singleSignOnManager);
    }

    @Inject
    @Provides
    ZoomInteractor provideZoomInteractor(Single<CarbonNetworkManager> networkManager) {
        // Without ApplicationScope this builds a new ZoomInteractorImpl on every request. Each one
        // holds its own Single that selects the Zoom config service from the shared
        // network-manager Single.
        return new ZoomInteractorImpl(networkManager.flatMap(networkService ->
                Single.just(networkService.getZoomConfigService())));
    }
}
