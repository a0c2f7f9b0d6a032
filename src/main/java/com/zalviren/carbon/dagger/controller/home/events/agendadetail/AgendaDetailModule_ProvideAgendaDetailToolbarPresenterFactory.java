/*
 * Builds an AgendaDetailToolbarPresenter by giving an event, a session and a zoom interactor plus
 * an OpenUriProvider to AgendaDetailModule.provideAgendaDetailToolbarPresenter. The providers are
 * captured once at construction. Each get() resolves them afresh, calls the module and refuses a
 * null result with a NullPointerException. create is a static way to build the factory.
 * proxyProvideAgendaDetailToolbarPresenter calls the module with instances already in hand and
 * skips the null check.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory implements Factory<AgendaDetailToolbarPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<ZoomInteractor> zoomInteractorProvider;

  /**
   * Supplies the OpenUriProvider dependency; the field takes the provider's own parameter name, so
   * it is not named openUriProviderProvider.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  public AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ZoomInteractor> zoomInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.zoomInteractorProvider = zoomInteractorProvider;
    this.openUriProvider = openUriProvider;
  }

  @Override
  public AgendaDetailToolbarPresenter get() {
    // Dependencies are fetched in the module method's parameter order: event, session, zoom, then
    // the URI provider. If any of them throws, no presenter is built. A null from the module
    // surfaces here as a NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.provideAgendaDetailToolbarPresenter(eventInteractorProvider.get(), sessionInteractorProvider.get(), zoomInteractorProvider.get(), openUriProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AgendaDetailToolbarPresenter> create(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ZoomInteractor> zoomInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    // Same effect as calling the constructor directly, but the result is typed as the Factory
    // interface.
    return new AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, zoomInteractorProvider, openUriProvider);
  }

  /** Proxies {@link AgendaDetailModule#provideAgendaDetailToolbarPresenter(EventInteractor, SessionInteractor, ZoomInteractor, OpenUriProvider)}. */
  public static AgendaDetailToolbarPresenter proxyProvideAgendaDetailToolbarPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor,
      SessionInteractor sessionInteractor, ZoomInteractor zoomInteractor,
      OpenUriProvider openUriProvider) {
    // Whatever the module returns, including null, goes straight back to the caller.
    return instance.provideAgendaDetailToolbarPresenter(eventInteractor, sessionInteractor, zoomInteractor, openUriProvider);
  }
}
