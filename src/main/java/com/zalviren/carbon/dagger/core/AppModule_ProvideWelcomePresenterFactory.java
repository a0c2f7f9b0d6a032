/*
 * Builds a WelcomePresenter by calling AppModule.provideWelcomePresenter with a session manager, a
 * user interactor, a LinkedIn auth interactor and a single sign-on interactor, read from four
 * providers on every get. DaggerAppComponent registers this factory without DoubleCheck, so each
 * get runs the module method again. The four inputs come from cached providers there and are
 * therefore shared by every presenter produced. A null result is rejected rather than handed to
 * the injected activity.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.WelcomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<LinkedInAuthInteractor> linkedinInteractorProvider;

  private final Provider<SingleSignOnInteractor> singleSignOnInteractorProvider;

  public AppModule_ProvideWelcomePresenterFactory(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedinInteractorProvider,
      Provider<SingleSignOnInteractor> singleSignOnInteractorProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.linkedinInteractorProvider = linkedinInteractorProvider;
    this.singleSignOnInteractorProvider = singleSignOnInteractorProvider;
  }

  @Override
  public WelcomePresenter get() {
    // A null from the module throws NullPointerException with this message before anything is
    // injected, so a WelcomeActivity never receives a null presenter through this path.
    return Preconditions.checkNotNull(
        module.provideWelcomePresenter(
            sessionManagerProvider.get(),
            userInteractorProvider.get(),
            linkedinInteractorProvider.get(),
            singleSignOnInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the five references and calls none of the providers, so the graph can be wired
   * before any dependency exists.
   */
  public static Factory<WelcomePresenter> create(
      AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedinInteractorProvider,
      Provider<SingleSignOnInteractor> singleSignOnInteractorProvider) {
    return new AppModule_ProvideWelcomePresenterFactory(
        module,
        sessionManagerProvider,
        userInteractorProvider,
        linkedinInteractorProvider,
        singleSignOnInteractorProvider);
  }

  /**
   * For callers that already hold the four dependencies; unlike get, it neither goes through the
   * providers nor rejects a null result.
   */
  public static WelcomePresenter proxyProvideWelcomePresenter(
      AppModule instance,
      SessionManager sessionManager,
      UserInteractor userInteractor,
      LinkedInAuthInteractor linkedInAuthInteractor,
      SingleSignOnInteractor singleSignOnInteractor) {
    return instance.provideWelcomePresenter(
        sessionManager, userInteractor, linkedInAuthInteractor, singleSignOnInteractor);
  }
}
