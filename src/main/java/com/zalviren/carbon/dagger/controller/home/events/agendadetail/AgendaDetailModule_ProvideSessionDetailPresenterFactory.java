/*
 * Produces a SessionDetailPresenter through AgendaDetailModule.provideSessionDetailPresenter. It
 * needs only a SessionInteractor, so it is the one factory for this module that takes no
 * EventInteractor. get() resolves the interactor per call and throws on a null result. create and
 * the proxy method offer a static construction path and a direct module call.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaDetailModule_ProvideSessionDetailPresenterFactory implements Factory<SessionDetailPresenter> {
  private final AgendaDetailModule module;

  /**
   * Sole dependency; its type must match the module method's single parameter.
   */
  private final Provider<SessionInteractor> sessionInteractorProvider;

  public AgendaDetailModule_ProvideSessionDetailPresenterFactory(AgendaDetailModule module,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public SessionDetailPresenter get() {
    // The session interactor is fetched fresh on each call. A null from the module becomes a
    // NullPointerException carrying the shown message.
    return Preconditions.checkNotNull(
        module.provideSessionDetailPresenter(sessionInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionDetailPresenter> create(AgendaDetailModule module,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new AgendaDetailModule_ProvideSessionDetailPresenterFactory(module, sessionInteractorProvider);
  }

  /** Proxies {@link AgendaDetailModule#provideSessionDetailPresenter(SessionInteractor)}. */
  public static SessionDetailPresenter proxyProvideSessionDetailPresenter(
      AgendaDetailModule instance, SessionInteractor sessionInteractor) {
    // Hands back the module's result with no null check.
    return instance.provideSessionDetailPresenter(sessionInteractor);
  }
}
