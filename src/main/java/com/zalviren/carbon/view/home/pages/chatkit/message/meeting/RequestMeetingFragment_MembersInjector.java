/*
 * Fills RequestMeetingFragment's injected presenter field from a Provider, as Dagger's
 * MembersInjector contract expects; create and the constructor only keep the provider for later
 * calls.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestMeetingFragment_MembersInjector implements MembersInjector<RequestMeetingFragment> {
  private final Provider<RequestMeetingPresenter> presenterProvider;

  public RequestMeetingFragment_MembersInjector(
      Provider<RequestMeetingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestMeetingFragment> create(
      Provider<RequestMeetingPresenter> presenterProvider) {
    return new RequestMeetingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RequestMeetingFragment instance) {
    // A null fragment is refused with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RequestMeetingFragment instance, Provider<RequestMeetingPresenter> presenterProvider) {
    // Same assignment as injectMembers, but with no null check on the fragment.
    instance.presenter = presenterProvider.get();
  }
}
