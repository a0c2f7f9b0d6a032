/*
 * Supplies a MeetingListPresenter from the module's no-argument provideMeetingListPresenter, so
 * the factory holds only the module. Both get and the static proxy call that method.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionDetailModule_ProvideMeetingListPresenterFactory implements Factory<MeetingListPresenter> {
  private final ConnectionDetailModule module;

  public ConnectionDetailModule_ProvideMeetingListPresenterFactory(ConnectionDetailModule module) {
    this.module = module;
  }

  @Override
  public MeetingListPresenter get() {
    // A null return from the module is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideMeetingListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeetingListPresenter> create(ConnectionDetailModule module) {
    return new ConnectionDetailModule_ProvideMeetingListPresenterFactory(module);
  }

  /** Proxies {@link ConnectionDetailModule#provideMeetingListPresenter()}. */
  public static MeetingListPresenter proxyProvideMeetingListPresenter(ConnectionDetailModule instance) {
    // Unlike get, this passes a null result through unchecked.
    return instance.provideMeetingListPresenter();
  }
}
