/*
 * Builds an AgendaListPresenter on demand by handing an event, a session and a zoom interactor
 * plus an OpenUriProvider to AgendaModule.provideAgendaListPresenter. The constructor, or the
 * static create, stores the module and four providers. Each get() then pulls one instance from
 * each provider, passes them to the module and rejects a null result.
 * proxyProvideAgendaListPresenter makes the same module call with instances the caller already
 * holds, without going through the providers and without the null check.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideAgendaListPresenterFactory implements Factory<AgendaListPresenter> {
  /**
   * Module whose provide method actually builds the presenter; every get() calls this same
   * instance.
   */
  private final AgendaModule module;

  /**
   * Providers are stored and not resolved here, so no dependency is requested until get() runs,
   * and each get() asks every provider again.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<ZoomInteractor> zoomInteractorProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public AgendaModule_ProvideAgendaListPresenterFactory(AgendaModule module,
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
  public AgendaListPresenter get() {
    // Java evaluates the four provider calls left to right, matching the module method's parameter
    // order; if one provider throws, the module is never called. A null return from the module
    // becomes a NullPointerException carrying this message instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideAgendaListPresenter(eventInteractorProvider.get(), sessionInteractorProvider.get(), zoomInteractorProvider.get(), openUriProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning the factory typed only as Factory.
   */
  public static Factory<AgendaListPresenter> create(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ZoomInteractor> zoomInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new AgendaModule_ProvideAgendaListPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, zoomInteractorProvider, openUriProvider);
  }

  /** Proxies {@link AgendaModule#provideAgendaListPresenter(EventInteractor, SessionInteractor, ZoomInteractor, OpenUriProvider)}. */
  public static AgendaListPresenter proxyProvideAgendaListPresenter(AgendaModule instance,
      EventInteractor eventInteractor, SessionInteractor sessionInteractor,
      ZoomInteractor zoomInteractor, OpenUriProvider openUriProvider) {
    // Unlike get(), this passes a null return from the module straight back to the caller.
    return instance.provideAgendaListPresenter(eventInteractor, sessionInteractor, zoomInteractor, openUriProvider);
  }
}
