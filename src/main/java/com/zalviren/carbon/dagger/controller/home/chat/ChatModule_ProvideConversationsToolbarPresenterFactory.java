/*
 * Hands out ConversationListToolbarPresenter instances for Dagger by passing a
 * FirestoreInteractor, resolved on demand, into ChatModule's provider method.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideConversationsToolbarPresenterFactory implements Factory<ConversationListToolbarPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  /**
   * Only keeps references; no provider is queried until get runs, so building this object does not
   * build a FirestoreInteractor.
   */
  public ChatModule_ProvideConversationsToolbarPresenterFactory(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
  }

  @Override
  public ConversationListToolbarPresenter get() {
    // Each call queries the provider again, so whether the interactor is shared depends on that
    // provider's scope; a null presenter from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(module.provideConversationsToolbarPresenter(firestoreInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationListToolbarPresenter> create(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider) {
    return new ChatModule_ProvideConversationsToolbarPresenterFactory(module, firestoreInteractorProvider);
  }

  /**
   * Calls the module with an interactor the caller already holds, skipping both the provider and
   * the null check done in get.
   */
  public static ConversationListToolbarPresenter proxyProvideConversationsToolbarPresenter(
      ChatModule instance, FirestoreInteractor firestoreInteractor) {
    return instance.provideConversationsToolbarPresenter(firestoreInteractor);
  }
}
