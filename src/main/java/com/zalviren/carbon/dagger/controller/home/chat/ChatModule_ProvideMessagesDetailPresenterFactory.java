/*
 * Produces a ConversationDetailPresenter for Dagger by feeding ChatModule's
 * provideMessagesDetailPresenter a FirestoreInteractor, a ConnectionInteractor and a
 * UserInteractor. The constructor only stores the module and the three providers, and get resolves
 * them on every call, so the dependencies are built at injection time. The static proxy method
 * takes the three interactors directly for callers that already have them.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMessagesDetailPresenterFactory implements Factory<ConversationDetailPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  /**
   * The providers must arrive in the order firestore, connection, user, because get passes their
   * results positionally to the module method in that same order.
   */
  public ChatModule_ProvideMessagesDetailPresenterFactory(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public ConversationDetailPresenter get() {
    // Providers are queried left to right; if the module returns null, checkNotNull throws
    // NullPointerException carrying this message rather than handing null to the injection site.
    return Preconditions.checkNotNull(module.provideMessagesDetailPresenter(firestoreInteractorProvider.get(), connectionInteractorProvider.get(), userInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationDetailPresenter> create(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider) {
    return new ChatModule_ProvideMessagesDetailPresenterFactory(module, firestoreInteractorProvider, connectionInteractorProvider, userInteractorProvider);
  }

  public static ConversationDetailPresenter proxyProvideMessagesDetailPresenter(ChatModule instance,
      FirestoreInteractor firestoreInteractor, ConnectionInteractor connectionInteractor,
      UserInteractor userInteractor) {
    return instance.provideMessagesDetailPresenter(firestoreInteractor, connectionInteractor, userInteractor);
  }
}
