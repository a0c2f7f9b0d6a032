package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationListToolbarFragment_MembersInjector implements MembersInjector<ConversationListToolbarFragment> {
  private final Provider<ConversationListToolbarPresenter> presenterProvider;

  public ConversationListToolbarFragment_MembersInjector(
      Provider<ConversationListToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversationListToolbarFragment> create(
      Provider<ConversationListToolbarPresenter> presenterProvider) {
    return new ConversationListToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConversationListToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ConversationListToolbarFragment instance,
      Provider<ConversationListToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
