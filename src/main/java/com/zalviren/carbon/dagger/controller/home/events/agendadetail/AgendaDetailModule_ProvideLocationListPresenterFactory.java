/*
 * Produces a LocationListPresenter from the EventInteractor alone, through
 * AgendaDetailModule.provideLocationListPresenter. get() resolves the interactor on each call and
 * rejects a null result. create is the static constructor form, and the proxy method calls the
 * module directly.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaDetailModule_ProvideLocationListPresenterFactory implements Factory<LocationListPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public AgendaDetailModule_ProvideLocationListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public LocationListPresenter get() {
    // The provider is asked again on every call. If the module returns null, this throws a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideLocationListPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationListPresenter> create(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaDetailModule_ProvideLocationListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link AgendaDetailModule#provideLocationListPresenter(EventInteractor)}. */
  public static LocationListPresenter proxyProvideLocationListPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor) {
    // Skips the null check applied in get().
    return instance.provideLocationListPresenter(eventInteractor);
  }
}
