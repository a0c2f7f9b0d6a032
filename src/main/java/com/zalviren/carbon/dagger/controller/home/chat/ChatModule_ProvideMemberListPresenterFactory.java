/*
 * Builds a MemberListPresenter for Dagger from three interactors: event, attendee and connection.
 * Each is held as a Provider and resolved only when get is called, and all three then go to
 * ChatModule's provideMemberListPresenter in that fixed order. The static create method wires the
 * module and providers together, and the proxy method lets a caller pass interactors it has
 * already built.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMemberListPresenterFactory implements Factory<MemberListPresenter> {
  private final ChatModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public ChatModule_ProvideMemberListPresenterFactory(ChatModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public MemberListPresenter get() {
    // Java evaluates the arguments left to right, so the event provider is queried first, then
    // attendee, then connection; if one provider throws, the later ones are never asked. A null
    // return from the module is turned into a NullPointerException.
    return Preconditions.checkNotNull(module.provideMemberListPresenter(eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberListPresenter> create(ChatModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new ChatModule_ProvideMemberListPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider);
  }

  /**
   * Unlike get, this returns the module's result unchecked.
   */
  public static MemberListPresenter proxyProvideMemberListPresenter(ChatModule instance,
      EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor,
      ConnectionInteractor connectionInteractor) {
    return instance.provideMemberListPresenter(eventInteractor, attendeeInteractor, connectionInteractor);
  }
}
