/*
 * Wires the application's object graph: the Builder collects a required ContextModule and an
 * AppModule that falls back to a default, and the private constructor turns their provider methods
 * into factories linked to one another. Most providers are wrapped with DoubleCheck, so their
 * first get calls the module and later gets return that same object for the lifetime of this
 * component. The analytics manager, both presenters and the Zoom interactor are left unwrapped and
 * are rebuilt on each get. The inject methods fill CarbonApp, SplashScreenActivity and
 * WelcomeActivity through members injectors, while the accessors hand single graph objects to
 * other callers.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.core.CarbonApp_MembersInjector;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity_MembersInjector;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity_MembersInjector;
import com.zalviren.carbon.view.welcome.WelcomePresenter;
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Every field is assigned exactly once in initialize and never reassigned, so a component returned
 * by Builder.build has no null field before any inject or accessor runs.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<RealmInteractor> provideRealmInteractorProvider;

  private Provider<FrameActivityManager> provideActivityManagerProvider;

  private Provider<CarbonReviewManager> provideCarbonReviewManagerProvider;

  private Provider<DialogManager> provideDialogManagerProvider;

  private Provider<OpenUriProvider> provideInAppBrowserProvider;

  private MembersInjector<CarbonApp> carbonAppMembersInjector;

  private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<CarbonAnalyticsManager> provideCarbonAnalyticsManagerProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  private Provider<SplashActivityPresenter> provideSplashScreenPresenterProvider;

  private Provider<LinkedInAuthInteractor> provideLinkedInAuthInteractorProvider;

  private Provider<SingleSignOnInteractor> provideSingleSignOnInteractorProvider;

  private Provider<WelcomePresenter> provideWelcomePresenterProvider;

  private Provider<CarbonApp> provideCarbonAppProvider;

  /**
   * Holds a provider of a Single, not of a network manager: the DoubleCheck caches the Single
   * object, and what subscribing to it does is decided by the module method.
   */
  private Provider<Single<CarbonNetworkManager>> provideNetworkManagerProvider;

  private Provider<UserInteractor> provideUserInteractorProvider;

  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  private Provider<EventInteractor> provideEventInteractorProvider;

  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  private Provider<CryptoInteractor> provideCryptoInteractorProvider;

  private Provider<FirestoreInteractor> provideFirestoreInteractorProvider;

  private Provider<FirebaseStorageInteractor> provideFirebaseStorageInteractorProvider;

  private Provider<ZoomInteractor> provideZoomInteractorProvider;

  /**
   * Reached only through Builder.build, which has already checked that a ContextModule was
   * supplied and filled in a default AppModule.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the current value of the provider fields passed
   * to it, so a field must be assigned before it is handed on. Moving the network manager block
   * above provideCarbonAppProvider, for example, would give its factory null and fail on the first
   * get.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider memoizes: the first get calls ContextModule, and later calls return the
    // same Context, so every dependent below shares one instance.
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));

    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));

    // Depends on the cached Context provider, which is why Context is wired first.
    this.provideRealmInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideRealmInteractorFactory.create(builder.appModule, provideContextProvider));

    this.provideActivityManagerProvider =
        DoubleCheck.provider(AppModule_ProvideActivityManagerFactory.create(builder.appModule));

    this.provideCarbonReviewManagerProvider =
        DoubleCheck.provider(AppModule_ProvideCarbonReviewManagerFactory.create(builder.appModule));

    // Takes the activity manager and review manager providers, so both must already be set above.
    this.provideDialogManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDialogManagerFactory.create(
                builder.appModule, provideActivityManagerProvider, provideCarbonReviewManagerProvider));

    this.provideInAppBrowserProvider =
        DoubleCheck.provider(
            AppModule_ProvideInAppBrowserFactory.create(builder.appModule, provideContextProvider));

    // The providers passed here are the same cached ones the accessors below read, so the app and
    // callers of gson() or realmInteractor() work with one instance of each.
    this.carbonAppMembersInjector =
        CarbonApp_MembersInjector.create(
            provideContextProvider,
            provideGsonProvider,
            provideRealmInteractorProvider,
            provideActivityManagerProvider,
            provideDialogManagerProvider,
            provideInAppBrowserProvider,
            provideCarbonReviewManagerProvider);

    this.provideSessionManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideSessionManagerFactory.create(builder.appModule, provideRealmInteractorProvider));

    // Must stay above the network manager block, which captures this provider as its input.
    this.provideCarbonAppProvider =
        DoubleCheck.provider(ContextModule_ProvideCarbonAppFactory.create(builder.contextModule));

    // The cached value is the Single object itself; the user, event, connection, Firestore and
    // Zoom interactors all receive this same provider.
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideNetworkManagerFactory.create(builder.appModule, provideCarbonAppProvider));

    // Shared: the splash and welcome presenters and the Firestore interactor all receive this one
    // cached provider, so they see the same UserInteractor.
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserInteractorFactory.create(
                builder.appModule,
                provideSessionManagerProvider,
                provideRealmInteractorProvider,
                provideNetworkManagerProvider));

    this.provideRealTimeManagerProvider =
        DoubleCheck.provider(AppModule_ProvideRealTimeManagerFactory.create(builder.appModule));

    // Needs five inputs, including the realtime manager assigned just before it.
    this.provideEventInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideEventInteractorFactory.create(
                builder.appModule,
                provideSessionManagerProvider,
                provideRealmInteractorProvider,
                provideNetworkManagerProvider,
                provideRealTimeManagerProvider,
                provideCarbonReviewManagerProvider));

    this.provideConnectionInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideConnectionInteractorFactory.create(
                builder.appModule, provideNetworkManagerProvider, provideRealTimeManagerProvider));

    this.provideCryptoInteractorProvider =
        DoubleCheck.provider(AppModule_ProvideCryptoInteractorFactory.create(builder.appModule));

    // Not wrapped in DoubleCheck: each get calls AppModule again, so the splash presenter and the
    // carbonAnalyticsManager() accessor may receive different analytics managers.
    this.provideCarbonAnalyticsManagerProvider =
        AppModule_ProvideCarbonAnalyticsManagerFactory.create(builder.appModule, provideContextProvider);

    // Unwrapped, so each get, and hence each SplashScreenActivity injection, asks the module for a
    // presenter; its seven inputs come from the providers assigned above.
    this.provideSplashScreenPresenterProvider =
        AppModule_ProvideSplashScreenPresenterFactory.create(
            builder.appModule,
            provideSessionManagerProvider,
            provideUserInteractorProvider,
            provideEventInteractorProvider,
            provideConnectionInteractorProvider,
            provideCryptoInteractorProvider,
            provideCarbonReviewManagerProvider,
            provideCarbonAnalyticsManagerProvider);

    // Must follow the presenter provider it captures.
    this.splashScreenActivityMembersInjector =
        SplashScreenActivity_MembersInjector.create(provideSplashScreenPresenterProvider);

    this.provideLinkedInAuthInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideLinkedInAuthInteractorFactory.create(builder.appModule));

    this.provideSingleSignOnInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideSingleSignOnInteractorFactory.create(builder.appModule));

    // Same pattern for the welcome screen: unwrapped presenter, with the LinkedIn and single
    // sign-on inputs taken from the cached providers set just above.
    this.provideWelcomePresenterProvider =
        AppModule_ProvideWelcomePresenterFactory.create(
            builder.appModule,
            provideSessionManagerProvider,
            provideUserInteractorProvider,
            provideLinkedInAuthInteractorProvider,
            provideSingleSignOnInteractorProvider);

    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(provideWelcomePresenterProvider);

    // Assigned late but only depends on providers already set; nothing else in initialize consumes
    // it, so it is reached only through firestoreInteractor().
    this.provideFirestoreInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideFirestoreInteractorFactory.create(
                builder.appModule,
                provideNetworkManagerProvider,
                provideUserInteractorProvider,
                provideCryptoInteractorProvider));

    this.provideFirebaseStorageInteractorProvider =
        DoubleCheck.provider(AppModule_ProvideFirebaseStorageInteractorFactory.create(builder.appModule));

    // Left unwrapped, so each zoomInteractor() call runs AppModule.provideZoomInteractor again
    // with the shared network Single.
    this.provideZoomInteractorProvider =
        AppModule_ProvideZoomInteractorFactory.create(builder.appModule, provideNetworkManagerProvider);
  }

  /**
   * Fills CarbonApp's injectable members from the cached providers wired in initialize.
   */
  @Override
  public void inject(CarbonApp app) {
    carbonAppMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    splashScreenActivityMembersInjector.injectMembers(splashScreenActivity);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    welcomeActivityMembersInjector.injectMembers(welcomeActivity);
  }

  /**
   * Accessors read the same providers the injectors use: for DoubleCheck-wrapped ones repeated
   * calls return one object, while analytics and Zoom go back to the module on every call.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public CarbonApp carbonApp() {
    return provideCarbonAppProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public RealmInteractor realmInteractor() {
    return provideRealmInteractorProvider.get();
  }

  @Override
  public FrameActivityManager frameActivityManager() {
    return provideActivityManagerProvider.get();
  }

  @Override
  public DialogManager dialogManager() {
    return provideDialogManagerProvider.get();
  }

  @Override
  public CarbonReviewManager carbonReviewManager() {
    return provideCarbonReviewManagerProvider.get();
  }

  @Override
  public OpenUriProvider inAppBrowserProvider() {
    return provideInAppBrowserProvider.get();
  }

  @Override
  public SessionManager sessionManager() {
    return provideSessionManagerProvider.get();
  }

  /**
   * Returns the cached Single rather than a network manager; callers must subscribe to obtain one.
   */
  @Override
  public Single<CarbonNetworkManager> carbonNetworkManagerSingle() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public FirestoreInteractor firestoreInteractor() {
    return provideFirestoreInteractorProvider.get();
  }

  @Override
  public LinkedInAuthInteractor linkedInAuthInteractor() {
    return provideLinkedInAuthInteractorProvider.get();
  }

  @Override
  public SingleSignOnInteractor singleSignOnInteractor() {
    return provideSingleSignOnInteractorProvider.get();
  }

  @Override
  public CryptoInteractor cryptoInteractor() {
    return provideCryptoInteractorProvider.get();
  }

  @Override
  public FirebaseStorageInteractor firebaseStorageInteractor() {
    return provideFirebaseStorageInteractorProvider.get();
  }

  @Override
  public CarbonAnalyticsManager carbonAnalyticsManager() {
    return provideCarbonAnalyticsManagerProvider.get();
  }

  @Override
  public ZoomInteractor zoomInteractor() {
    return provideZoomInteractorProvider.get();
  }

  /**
   * Collects the two modules; contextModule must be given before build, while appModule may be
   * omitted.
   */
  public static final class Builder {
    private AppModule appModule;

    private ContextModule contextModule;

    private Builder() {}

    /**
     * Example: builder().contextModule(m).build() succeeds with a default AppModule, while
     * builder().build() throws IllegalStateException naming ContextModule. The setters reject
     * null, so a module field is null here only if it was never set.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        // Writing into the builder means a second build call reuses this same AppModule instance.
        this.appModule = new AppModule();
      }
      // Each build creates a new component with its own DoubleCheck caches, so two components do
      // not share cached objects.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at once with NullPointerException rather than at build time, and a later
      // call replaces an earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
