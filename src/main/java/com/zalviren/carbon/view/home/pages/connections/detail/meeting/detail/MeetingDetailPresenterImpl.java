/*
 * Loads one meeting from the local Realm store and hands it to the page along with the other
 * participant. Answers and cancellations go through the meeting interactor. fetchMeeting stores
 * meetingId, and the event handler compares incoming meeting updates against that id. So
 * fetchMeeting must run before the handler can match anything. A completed answer reloads the
 * meeting. A cancel has no completion step of its own.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.google.common.eventbus.Subscribe;

import io.realm.Realm;

/**
 * One stored meeting, shown again when it changes (an answer, here or on the other user's app) and
 * closed once cancelled. Built by its module with the interactors the page works with.
 */
public class MeetingDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeetingDetailView> implements MeetingDetailPresenter {

    private final MeetingInteractor meetingInteractor;
    /**
     * The meeting this page shows, kept so that reloads and update events know which one to
     * refresh.
     */
    private long meetingId;

    public MeetingDetailPresenterImpl(MeetingInteractor meetingInteractor) {
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void fetchMeeting(long meetingId) {
        this.meetingId = meetingId;
        Meeting meeting;
        // The Realm instance is closed as soon as the read ends, so the meeting used below must
        // not rely on it staying open.
        try (Realm realm = Realm.getDefaultInstance()) {
            meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, meetingId);
        }
        // A meeting missing from the store leaves the page as it is, with no error.
        if (meeting != null) {
            // The other participant is the target when the current user is the source, else the
            // source. For example, source 7, target 9 and current user 7 give user 9; current user
            // 9 gives user 7.
            long userId = SessionManager.getCurrentUser().getId();
            view.setupMeeting(meeting, UserHelper.getUser(meeting.getSourceId() == userId ? meeting.getTargetId() : meeting.getSourceId()));
        }
    }

    @Override
    public void respondMeeting(long meetingId, boolean accept) {
        // When the call completes, the meeting is read again from the store, so the page shows its
        // new state.
        addDisposable(meetingInteractor.respondMeeting(meetingId, accept)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        // The base observer's completion runs before the reload.
                        super.onComplete();
                        fetchMeeting(meetingId);
                    }
                }));
    }

    /**
     * The interactor tells the meeting's removal, which closes the page.
     */
    @Override
    public void cancelMeeting(long meetingId) {
        addDisposable(meetingInteractor.cancelMeeting(meetingId)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Subscribe
    public void handleUpdateMeetingEvent(UpdateMeetingEvent updateMeetingEvent) {
        // Events for any other meeting on the bus are ignored.
        if (updateMeetingEvent.getObject().getId() == meetingId) {
            // A removed meeting closes the page, and any other change reads it again from the
            // store.
            if (updateMeetingEvent.isRemoved()) {
                view.closePage();
            } else {
                fetchMeeting(meetingId);
            }
        }
    }
}
