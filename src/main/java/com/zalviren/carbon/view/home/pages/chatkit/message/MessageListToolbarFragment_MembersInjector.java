/*
 * Injects the fragment's presenter. injectMembers first rejects a null fragment with
 * NullPointerException and then stores one presenter taken from the provider. The static
 * injectPresenter does the same store without the null check.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListToolbarFragment_MembersInjector implements MembersInjector<MessageListToolbarFragment> {
  private final Provider<MessageListToolbarPresenter> presenterProvider;

  public MessageListToolbarFragment_MembersInjector(
      Provider<MessageListToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageListToolbarFragment> create(
      Provider<MessageListToolbarPresenter> presenterProvider) {
    return new MessageListToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageListToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether repeated injections share one presenter
    // depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MessageListToolbarFragment instance, Provider<MessageListToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
