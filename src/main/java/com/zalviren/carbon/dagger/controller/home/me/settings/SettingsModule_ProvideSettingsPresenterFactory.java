/*
 * Builds SettingsPresenter objects from five collaborators: a session manager, a user interactor,
 * a LinkedIn auth interactor, an event interactor and a review manager. Each is drawn from its own
 * provider when get() runs and handed to SettingsModule.provideSettingsPresenter. The constructor
 * only stores the module and the providers, so nothing is resolved until the first get() call, and
 * no presenter is cached between calls.
 */
package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  /**
   * Kept as a provider so the session manager is looked up on each get() call. Whether calls share
   * one instance is decided by the provider, not by this factory.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  public SettingsModule_ProvideSettingsPresenterFactory(
      SettingsModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Arguments are evaluated left to right, so the five dependencies are requested in the listed
    // order, session manager first and review manager last. If the module returns a null
    // presenter, a NullPointerException with the message below is raised.
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(
            sessionManagerProvider.get(),
            userInteractorProvider.get(),
            linkedInAuthInteractorProvider.get(),
            eventInteractorProvider.get(),
            carbonReviewManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsPresenter> create(
      SettingsModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    // Equivalent to calling the constructor; the arguments are passed through unchanged and in the
    // same order.
    return new SettingsModule_ProvideSettingsPresenterFactory(module, sessionManagerProvider, userInteractorProvider, linkedInAuthInteractorProvider, eventInteractorProvider, carbonReviewManagerProvider);
  }

  public static SettingsPresenter proxyProvideSettingsPresenter(
      SettingsModule instance,
      SessionManager sessionManager,
      UserInteractor userInteractor,
      LinkedInAuthInteractor linkedInAuthInteractor,
      EventInteractor eventInteractor,
      CarbonReviewManager carbonReviewManager) {
    // Bypasses all five providers and the null check in get(), returning the module's result
    // directly.
    return instance.provideSettingsPresenter(sessionManager, userInteractor, linkedInAuthInteractor, eventInteractor, carbonReviewManager);
  }
}
