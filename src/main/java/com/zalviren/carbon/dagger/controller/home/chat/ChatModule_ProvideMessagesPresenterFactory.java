/*
 * Supplies a MessageListToolbarPresenter to Dagger through ChatModule's provideMessagesPresenter
 * method. Three dependencies feed it: a FirestoreInteractor, a FirebaseStorageInteractor and a
 * MeetingInteractor, each kept behind a Provider until get runs. get resolves them in that order,
 * hands them to ChatModule and refuses a null result. create wraps the constructor, and the proxy
 * method bypasses the providers.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMessagesPresenterFactory implements Factory<MessageListToolbarPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  /**
   * Storage dependency; it is resolved second, after the Firestore provider, on each get call.
   */
  private final Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  public ChatModule_ProvideMessagesPresenterFactory(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.firebaseStorageInteractorProvider = firebaseStorageInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  @Override
  public MessageListToolbarPresenter get() {
    // No caching happens here: two get calls ask each provider twice and call the module twice, so
    // any reuse of the interactors or the presenter comes from scoping outside this class.
    return Preconditions.checkNotNull(module.provideMessagesPresenter(firestoreInteractorProvider.get(), firebaseStorageInteractorProvider.get(), meetingInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageListToolbarPresenter> create(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    return new ChatModule_ProvideMessagesPresenterFactory(module, firestoreInteractorProvider, firebaseStorageInteractorProvider, meetingInteractorProvider);
  }

  /**
   * Passes the caller's interactors straight to the module and returns its result without the null
   * check.
   */
  public static MessageListToolbarPresenter proxyProvideMessagesPresenter(ChatModule instance,
      FirestoreInteractor firestoreInteractor,
      FirebaseStorageInteractor firebaseStorageInteractor, MeetingInteractor meetingInteractor) {
    return instance.provideMessagesPresenter(firestoreInteractor, firebaseStorageInteractor, meetingInteractor);
  }
}
