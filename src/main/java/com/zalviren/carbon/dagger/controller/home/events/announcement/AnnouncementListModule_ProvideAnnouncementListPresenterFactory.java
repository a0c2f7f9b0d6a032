/*
 * Supplies AnnouncementListPresenter instances to the dependency graph by handing an
 * EventInteractor, drawn from its provider, to AnnouncementListModule. The module and provider are
 * captured once at construction. Each get() pulls the interactor again, calls the module, and
 * rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnouncementListModule_ProvideAnnouncementListPresenterFactory
    implements Factory<AnnouncementListPresenter> {
  private final AnnouncementListModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public AnnouncementListModule_ProvideAnnouncementListPresenterFactory(
      AnnouncementListModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Nothing is cached. Every call resolves the EventInteractor provider anew and reinvokes the
   * module method. A null from the module raises NullPointerException with the message below, so
   * injection fails here instead of passing null on.
   */
  @Override
  public AnnouncementListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAnnouncementListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, with the same argument order.
   */
  public static Factory<AnnouncementListPresenter> create(
      AnnouncementListModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new AnnouncementListModule_ProvideAnnouncementListPresenterFactory(
        module, eventInteractorProvider);
  }

  /** Proxies {@link AnnouncementListModule#provideAnnouncementListPresenter(EventInteractor)}. */
  public static AnnouncementListPresenter proxyProvideAnnouncementListPresenter(
      AnnouncementListModule instance, EventInteractor eventInteractor) {
    // Unlike get(), this returns the module's result as is, with no null check.
    return instance.provideAnnouncementListPresenter(eventInteractor);
  }
}
