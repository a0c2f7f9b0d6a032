/*
 * Declares the application-scoped object graph built from AppModule and ContextModule. The
 * no-argument methods hand its bindings to callers outside the graph, and the inject methods fill
 * the @Inject members of the app and the two activities. Bindings marked with ApplicationScope in
 * those modules are created once per instance of this component and then shared by every method
 * here.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Component;

import io.reactivex.Single;

/**
 * The Component used in the application for the linkage between the Modules
 * and some classes that want to get the injections.
 */
@ApplicationScope
@Component(modules = {AppModule.class, ContextModule.class})
public interface AppComponent {
    Gson gson();

    DialogManager dialogManager();

    FrameActivityManager frameActivityManager();

    CarbonAnalyticsManager carbonAnalyticsManager();

    CarbonReviewManager carbonReviewManager();

    RealmInteractor realmInteractor();

    FirestoreInteractor firestoreInteractor();

    FirebaseStorageInteractor firebaseStorageInteractor();

    SessionManager sessionManager();

    CarbonApp carbonApp();

    // Hands out the Single rather than the manager itself, so callers reach the manager only by
    // subscribing. AppModule obtains this Single from CarbonApp.getNetworkManager().
    Single<CarbonNetworkManager> carbonNetworkManagerSingle();

    Context context();

    LinkedInAuthInteractor linkedInAuthInteractor();

    CryptoInteractor cryptoInteractor();

    SingleSignOnInteractor singleSignOnInteractor();

    ZoomInteractor zoomInteractor();

    // The method name differs from the returned type: the value is the OpenUriProvider that
    // AppModule.provideInAppBrowser builds from the Context.
    OpenUriProvider inAppBrowserProvider();

    // Fills the @Inject members of an existing CarbonApp and does not create the app.
    void inject(CarbonApp carbonApp);

    void inject(WelcomeActivity target);

    void inject(SplashScreenActivity target);
}
