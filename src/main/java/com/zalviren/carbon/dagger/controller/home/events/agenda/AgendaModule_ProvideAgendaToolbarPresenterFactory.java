/*
 * Supplies an AgendaToolbarPresenter by asking AgendaModule.provideAgendaToolbarPresenter to build
 * one from the EventInteractor that its provider yields. get() resolves the interactor at call
 * time and turns a null result into a NullPointerException. create is the static form of the
 * constructor, and the proxy method calls the module directly with an interactor the caller
 * already has.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideAgendaToolbarPresenterFactory implements Factory<AgendaToolbarPresenter> {
  private final AgendaModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public AgendaModule_ProvideAgendaToolbarPresenterFactory(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public AgendaToolbarPresenter get() {
    // The interactor is requested again on every call. A null presenter fails here with the given
    // message rather than being injected.
    return Preconditions.checkNotNull(
        module.provideAgendaToolbarPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AgendaToolbarPresenter> create(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaModule_ProvideAgendaToolbarPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link AgendaModule#provideAgendaToolbarPresenter(EventInteractor)}. */
  public static AgendaToolbarPresenter proxyProvideAgendaToolbarPresenter(AgendaModule instance,
      EventInteractor eventInteractor) {
    // No null check here, unlike get().
    return instance.provideAgendaToolbarPresenter(eventInteractor);
  }
}
