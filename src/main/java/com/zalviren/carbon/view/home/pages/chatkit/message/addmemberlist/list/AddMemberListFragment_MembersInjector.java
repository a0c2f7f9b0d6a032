/*
 * Fills the fragment's presenter field from a Provider, taking a fresh get() on each call.
 * injectMembers rejects a null fragment with a NullPointerException. The static injectPresenter
 * does the same assignment without that check.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMemberListFragment_MembersInjector implements MembersInjector<AddMemberListFragment> {
  private final Provider<AddMemberListPresenter> presenterProvider;

  public AddMemberListFragment_MembersInjector(
      Provider<AddMemberListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMemberListFragment> create(
      Provider<AddMemberListPresenter> presenterProvider) {
    return new AddMemberListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddMemberListFragment instance) {
    // Fails fast instead of dereferencing null on the assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * No null check here, so a null instance fails on the field write itself.
   */
  public static void injectPresenter(
      AddMemberListFragment instance, Provider<AddMemberListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
