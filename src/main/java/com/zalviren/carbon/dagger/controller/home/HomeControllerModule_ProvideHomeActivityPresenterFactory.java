/*
 * Produces the HomeActivityPresenter from six inputs read from providers: the event, connection
 * and user interactors, the Firestore interactor, the review manager and the session manager.
 * These are passed to HomeControllerModule.provideHomeActivityPresenter. Because the inputs are
 * themselves providers, a single get here in turn runs whatever each of those providers does to
 * build its value. The result is checked for null before it is returned.
 * proxyProvideHomeActivityPresenter skips that check for callers that already hold every argument.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.HomeActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideHomeActivityPresenterFactory
    implements Factory<HomeActivityPresenter> {
  private final HomeControllerModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Seven references are stored and none is invoked, so the work of building the interactors waits
   * until get.
   */
  public HomeControllerModule_ProvideHomeActivityPresenterFactory(
      HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public HomeActivityPresenter get() {
    // Each of the six providers is called once per get, in parameter order, and the factory caches
    // nothing. Whether the same presenter or interactor instances come back depends on how those
    // providers behave. A null presenter triggers NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideHomeActivityPresenter(
            eventInteractorProvider.get(),
            connectionInteractorProvider.get(),
            userInteractorProvider.get(),
            firestoreInteractorProvider.get(),
            carbonReviewManagerProvider.get(),
            sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeActivityPresenter> create(
      HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Takes the same seven arguments as the constructor, in the same order as the module method's
    // parameters. A new dependency must therefore go in the same position in the fields,
    // constructor, create, get and proxy.
    return new HomeControllerModule_ProvideHomeActivityPresenterFactory(module, eventInteractorProvider, connectionInteractorProvider, userInteractorProvider, firestoreInteractorProvider, carbonReviewManagerProvider, sessionManagerProvider);
  }

  public static HomeActivityPresenter proxyProvideHomeActivityPresenter(
      HomeControllerModule instance,
      EventInteractor eventInteractor,
      ConnectionInteractor connectionInteractor,
      UserInteractor userInteractor,
      FirestoreInteractor firestoreInteractor,
      CarbonReviewManager carbonReviewManager,
      SessionManager sessionManager) {
    // Returns the module's result without the null check, so a null presenter passes through here.
    return instance.provideHomeActivityPresenter(eventInteractor, connectionInteractor, userInteractor, firestoreInteractor, carbonReviewManager, sessionManager);
  }
}
