/*
 * Creates a RequestMeetingPresenter for Dagger by giving ChatModule a FirestoreInteractor and a
 * MeetingInteractor drawn from their providers. Nothing is resolved at construction; get does the
 * lookups each time it is called.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideRequestMeetingPresenterFactory implements Factory<RequestMeetingPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  public ChatModule_ProvideRequestMeetingPresenterFactory(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  @Override
  public RequestMeetingPresenter get() {
    // Firestore is resolved before the meeting interactor because arguments are evaluated left to
    // right; a null from provideRequestMeetingPresenter raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideRequestMeetingPresenter(firestoreInteractorProvider.get(), meetingInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<RequestMeetingPresenter> create(ChatModule module,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    return new ChatModule_ProvideRequestMeetingPresenterFactory(module, firestoreInteractorProvider, meetingInteractorProvider);
  }

  /**
   * For callers that already hold both interactors; performs no null check on the result.
   */
  public static RequestMeetingPresenter proxyProvideRequestMeetingPresenter(ChatModule instance,
      FirestoreInteractor firestoreInteractor, MeetingInteractor meetingInteractor) {
    return instance.provideRequestMeetingPresenter(firestoreInteractor, meetingInteractor);
  }
}
