/*
 * Supplies a GlobalSearchToolbarPresenter, which needs four interactors: event, session,
 * connection and attendee. The factory keeps the module and one provider per interactor. On each
 * get it resolves all four providers and passes them to GlobalSearchModule, then rejects a null
 * presenter. The static proxy takes already-resolved interactors for callers that want to skip the
 * providers.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory implements Factory<GlobalSearchToolbarPresenter> {
  private final GlobalSearchModule module;

  /**
   * The four provider fields line up one-to-one with the module method's four parameters; adding a
   * dependency to that method means a new field here plus a matching constructor, create and proxy
   * parameter.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  /**
   * Stores references only and resolves nothing, so building the factory has no side effects on
   * the graph.
   */
  public GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory(GlobalSearchModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
  }

  /**
   * Builds a new presenter on every call.
   */
  @Override
  public GlobalSearchToolbarPresenter get() {
    // The providers are called left to right, event, session, connection, then attendee, which is
    // the module method's parameter order. If any provider throws, the ones after it are never
    // called and no presenter is built.
    return Preconditions.checkNotNull(
        module.provideGlobalSearchToolbarPresenter(eventInteractorProvider.get(), sessionInteractorProvider.get(), connectionInteractorProvider.get(), attendeeInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the same five arguments in the same order; swapping two
   * providers of different interactor types would not compile, which guards the wiring.
   */
  public static Factory<GlobalSearchToolbarPresenter> create(GlobalSearchModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    return new GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, connectionInteractorProvider, attendeeInteractorProvider);
  }

  /** Proxies {@link GlobalSearchModule#provideGlobalSearchToolbarPresenter}. */
  public static GlobalSearchToolbarPresenter proxyProvideGlobalSearchToolbarPresenter(
      GlobalSearchModule instance, EventInteractor eventInteractor,
      SessionInteractor sessionInteractor, ConnectionInteractor connectionInteractor,
      AttendeeInteractor attendeeInteractor) {
    // Passes the four interactors through unchanged and does not check the result for null.
    return instance.provideGlobalSearchToolbarPresenter(eventInteractor, sessionInteractor, connectionInteractor, attendeeInteractor);
  }
}
