/*
 * The request runs as one reactive chain: the conversation is fetched from Firestore, its members
 * give the recipient, and the proposal's completion closes the page through the view. The chain is
 * added to the presenter's disposables, so it ends when they are disposed.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.realm.Realm;

/**
 * Offers the meeting to the conversation's other member, from the conversation. Built by its
 * module with the interactors the page works with.
 */
public class RequestMeetingPresenterImpl extends BaseToolbarFragmentPresenterImpl<RequestMeetingView> implements RequestMeetingPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final MeetingInteractor meetingInteractor;

    public RequestMeetingPresenterImpl(FirestoreInteractor firestoreInteractor, MeetingInteractor meetingInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    /**
     * The time zone of the event the user is in; outside events, the device's.
     */
    @Override
    public String getEventTimezone() {
        // The Realm instance is closed when the block exits, including on the early return.
        try (Realm realm = Realm.getDefaultInstance()) {
            Event event = EventHelper.getInsideEvent(realm);
            EventLocation eventLocation = event != null ? event.getEventLocation() : null;
            // An inside event without a location also falls back to the device zone.
            if (eventLocation != null) {
                return eventLocation.getTimezone();
            }
        }
        return DateHelper.getCurrentTimezoneId();
    }

    @Override
    public void requestMeeting(String conversationId, String name, long startTime, long duration, String location, String timezone) {
        // proposeMeeting starts only after getConversation has emitted, since its recipient comes
        // from that conversation.
        addDisposable(firestoreInteractor.getConversation(conversationId)
                .flatMapCompletable(conversation -> meetingInteractor.proposeMeeting(getOtherMemberId(conversation),
                        conversationId, name, startTime, duration, location, timezone))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only onComplete calls onMeetingRequested, so an error leaves the page
                        // open.
                        view.onMeetingRequested();
                    }
                }));
    }

    /**
     * Returns the first member id that differs from the current user's: members [7, 12] with user
     * 7 give 12, while members [7] give back 7, the user's own id.
     */
    private long getOtherMemberId(Conversation conversation) {
        long userId = SessionManager.getCurrentUser().getId();
        for (Long memberId : conversation.getMemberIds()) {
            if (memberId != userId) {
                return memberId;
            }
        }
        return userId;
    }
}
