/*
 * Produces a PropertyListPresenter from the EventInteractor through
 * AgendaDetailModule.providePropertyListPresenter. get() fetches the interactor per call and
 * throws if the module yields null. create wraps the constructor, and the proxy method makes the
 * module call with an existing interactor.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaDetailModule_ProvidePropertyListPresenterFactory implements Factory<PropertyListPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public AgendaDetailModule_ProvidePropertyListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public PropertyListPresenter get() {
    // Each call resolves the interactor anew before building. A null presenter is reported here
    // with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.providePropertyListPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PropertyListPresenter> create(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaDetailModule_ProvidePropertyListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link AgendaDetailModule#providePropertyListPresenter(EventInteractor)}. */
  public static PropertyListPresenter proxyProvidePropertyListPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor) {
    // Null from the module passes through unchecked.
    return instance.providePropertyListPresenter(eventInteractor);
  }
}
