/*
 * Supplies SessionListPresenter through CustomItemDetailModule, which needs an EventInteractor and
 * a SessionInteractor. The presenter type sits in the events.session package rather than under
 * customdetail, yet it is built by the custom-detail module here. Both providers are stored at
 * construction and queried on each get(), whose result must not be null.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideSessionListPresenterFactory
    implements Factory<SessionListPresenter> {
  private final CustomItemDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public CustomItemDetailModule_ProvideSessionListPresenterFactory(
      CustomItemDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  /**
   * Resolves the event interactor first, then the session interactor, per left-to-right argument
   * evaluation. Every call repeats both lookups and the module call. A null return raises
   * NullPointerException with the message below.
   */
  @Override
  public SessionListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideSessionListPresenter(
            eventInteractorProvider.get(), sessionInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionListPresenter> create(
      CustomItemDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new CustomItemDetailModule_ProvideSessionListPresenterFactory(
        module, eventInteractorProvider, sessionInteractorProvider);
  }

  /**
   * Proxies {@link
   * CustomItemDetailModule#provideSessionListPresenter(EventInteractor,SessionInteractor)}.
   */
  public static SessionListPresenter proxyProvideSessionListPresenter(
      CustomItemDetailModule instance,
      EventInteractor eventInteractor,
      SessionInteractor sessionInteractor) {
    // Runs the module method with caller-supplied interactors, skipping both providers and the
    // null check.
    return instance.provideSessionListPresenter(eventInteractor, sessionInteractor);
  }
}
