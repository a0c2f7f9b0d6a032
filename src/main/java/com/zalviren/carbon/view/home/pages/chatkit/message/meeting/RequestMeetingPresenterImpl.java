package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class RequestMeetingPresenterImpl extends BaseFragmentPresenterImpl<RequestMeetingView> implements RequestMeetingPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final MeetingInteractor meetingInteractor;

    public RequestMeetingPresenterImpl(FirestoreInteractor firestoreInteractor, MeetingInteractor meetingInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.meetingInteractor = meetingInteractor;
    }
}
