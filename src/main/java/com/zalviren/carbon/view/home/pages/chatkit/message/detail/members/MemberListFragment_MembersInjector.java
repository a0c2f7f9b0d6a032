/*
 * Fills MemberListFragment's presenter field from a Provider on each call. injectMembers throws a
 * NullPointerException for a null fragment. The static injectPresenter skips that check.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberListFragment_MembersInjector implements MembersInjector<MemberListFragment> {
  private final Provider<MemberListPresenter> presenterProvider;

  public MemberListFragment_MembersInjector(
      Provider<MemberListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MemberListFragment> create(
      Provider<MemberListPresenter> presenterProvider) {
    return new MemberListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MemberListFragment instance) {
    // Rejects a null fragment before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment without the null guard.
   */
  public static void injectPresenter(
      MemberListFragment instance, Provider<MemberListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
