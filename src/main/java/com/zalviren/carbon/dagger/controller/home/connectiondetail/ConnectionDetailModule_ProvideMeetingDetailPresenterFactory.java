/*
 * Produces a MeetingDetailPresenter on demand by calling the module's
 * provideMeetingDetailPresenter with a MeetingInteractor from the stored provider. The
 * constructor, or create, captures the module and provider. The static proxy bypasses the provider
 * and takes the interactor from the caller.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideMeetingDetailPresenterFactory implements Factory<MeetingDetailPresenter> {
  private final ConnectionDetailModule module;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  public ConnectionDetailModule_ProvideMeetingDetailPresenterFactory(ConnectionDetailModule module,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    this.module = module;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  @Override
  public MeetingDetailPresenter get() {
    // The provider is asked for a MeetingInteractor on every call. checkNotNull turns a null
    // presenter from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMeetingDetailPresenter(meetingInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeetingDetailPresenter> create(ConnectionDetailModule module,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    return new ConnectionDetailModule_ProvideMeetingDetailPresenterFactory(module, meetingInteractorProvider);
  }

  /** Proxies {@link ConnectionDetailModule#provideMeetingDetailPresenter(MeetingInteractor)}. */
  public static MeetingDetailPresenter proxyProvideMeetingDetailPresenter(
      ConnectionDetailModule instance, MeetingInteractor meetingInteractor) {
    // This returns the module's result unchecked, so a null result reaches the caller.
    return instance.provideMeetingDetailPresenter(meetingInteractor);
  }
}
