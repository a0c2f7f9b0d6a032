/*
 * Dagger members injector for the meeting list fragment: it takes a presenter from its provider
 * and writes it into the fragment's injected field.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingListFragment_MembersInjector implements MembersInjector<MeetingListFragment> {
  private final Provider<MeetingListPresenter> presenterProvider;

  public MeetingListFragment_MembersInjector(
      Provider<MeetingListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeetingListFragment> create(
      Provider<MeetingListPresenter> presenterProvider) {
    return new MeetingListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeetingListFragment instance) {
    // A null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that writes the same field but skips the null check.
   */
  public static void injectPresenter(
      MeetingListFragment instance, Provider<MeetingListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
