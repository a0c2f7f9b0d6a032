/*
 * Fills ConversationDetailFragment's presenter field from a Provider on each call. injectMembers
 * throws a NullPointerException for a null fragment. The static injectPresenter skips that check
 * and just assigns the field.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationDetailFragment_MembersInjector implements MembersInjector<ConversationDetailFragment> {
  private final Provider<ConversationDetailPresenter> presenterProvider;

  public ConversationDetailFragment_MembersInjector(
      Provider<ConversationDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversationDetailFragment> create(
      Provider<ConversationDetailPresenter> presenterProvider) {
    return new ConversationDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConversationDetailFragment instance) {
    // Guards against a null fragment before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment as injectMembers, without the null guard.
   */
  public static void injectPresenter(
      ConversationDetailFragment instance, Provider<ConversationDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
