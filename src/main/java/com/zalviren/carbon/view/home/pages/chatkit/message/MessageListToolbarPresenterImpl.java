package com.zalviren.carbon.view.home.pages.chatkit.message;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class MessageListToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MessageListToolbarView> implements MessageListToolbarPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final FirebaseStorageInteractor firebaseStorageInteractor;
    private final MeetingInteractor meetingInteractor;

    public MessageListToolbarPresenterImpl(FirestoreInteractor firestoreInteractor, FirebaseStorageInteractor firebaseStorageInteractor, MeetingInteractor meetingInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.firebaseStorageInteractor = firebaseStorageInteractor;
        this.meetingInteractor = meetingInteractor;
    }
}
