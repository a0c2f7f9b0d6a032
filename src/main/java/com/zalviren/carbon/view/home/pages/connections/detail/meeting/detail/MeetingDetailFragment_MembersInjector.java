package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingDetailFragment_MembersInjector implements MembersInjector<MeetingDetailFragment> {
  private final Provider<MeetingDetailPresenter> presenterProvider;

  public MeetingDetailFragment_MembersInjector(
      Provider<MeetingDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeetingDetailFragment> create(
      Provider<MeetingDetailPresenter> presenterProvider) {
    return new MeetingDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeetingDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MeetingDetailFragment instance, Provider<MeetingDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
