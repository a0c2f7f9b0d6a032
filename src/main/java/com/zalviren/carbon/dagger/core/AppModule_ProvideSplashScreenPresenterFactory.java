/*
 * Builds the SplashActivityPresenter from seven collaborators: the session manager, the user,
 * event, connection and crypto interactors, the review manager and the analytics manager. Each is
 * held as a Provider next to the AppModule and resolved only when get() runs, in that order, then
 * passed to provideSplashScreenPresenter. EventInteractor, ConnectionInteractor, CryptoInteractor
 * and SessionManager are the types other factories in this package produce. So one get() here can
 * set off further provisions, depending on how the providers are wired. A null presenter is
 * rejected, while the static proxy skips that check.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSplashScreenPresenterFactory
    implements Factory<SplashActivityPresenter> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<CryptoInteractor> cryptoInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<CarbonAnalyticsManager> carbonAnalyticsManagerProvider;

  /**
   * No provider is checked for null when it is stored, so a missing one shows up only as a
   * NullPointerException once get() dereferences it.
   */
  public AppModule_ProvideSplashScreenPresenterFactory(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonAnalyticsManager> carbonAnalyticsManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.cryptoInteractorProvider = cryptoInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.carbonAnalyticsManagerProvider = carbonAnalyticsManagerProvider;
  }

  @Override
  public SplashActivityPresenter get() {
    // All seven Provider.get() calls finish, left to right, before the module method runs. If any
    // of them throws, no presenter is built and the later providers are not called. A null
    // presenter throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSplashScreenPresenter(
            sessionManagerProvider.get(),
            userInteractorProvider.get(),
            eventInteractorProvider.get(),
            connectionInteractorProvider.get(),
            cryptoInteractorProvider.get(),
            carbonReviewManagerProvider.get(),
            carbonAnalyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call; the provider order must stay the same as in the
   * constructor, which mirrors provideSplashScreenPresenter.
   */
  public static Factory<SplashActivityPresenter> create(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<CarbonAnalyticsManager> carbonAnalyticsManagerProvider) {
    return new AppModule_ProvideSplashScreenPresenterFactory(
        module,
        sessionManagerProvider,
        userInteractorProvider,
        eventInteractorProvider,
        connectionInteractorProvider,
        cryptoInteractorProvider,
        carbonReviewManagerProvider,
        carbonAnalyticsManagerProvider);
  }

  /**
   * Forwards dependencies that are already resolved, in the same order that get() uses, and
   * returns the module's result without a null check, so a null presenter would reach the caller.
   */
  public static SplashActivityPresenter proxyProvideSplashScreenPresenter(
      AppModule instance,
      SessionManager sessionManager,
      UserInteractor userInteractor,
      EventInteractor eventInteractor,
      ConnectionInteractor connectionInteractor,
      CryptoInteractor cryptoInteractor,
      CarbonReviewManager carbonReviewManager,
      CarbonAnalyticsManager carbonAnalyticsManager) {
    return instance.provideSplashScreenPresenter(
        sessionManager,
        userInteractor,
        eventInteractor,
        connectionInteractor,
        cryptoInteractor,
        carbonReviewManager,
        carbonAnalyticsManager);
  }
}
