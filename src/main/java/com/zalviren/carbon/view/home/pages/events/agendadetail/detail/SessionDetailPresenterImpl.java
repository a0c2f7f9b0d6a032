/*
 * Turns a reminder choice into an interactor call and, on success, refreshes the Details tab and
 * broadcasts the saved session.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Presenter of a session's Details tab, built with the session interactor: it saves the chosen
 * reminder, which also sets the session's reminder alarm, and tells the other screens.
 */
public class SessionDetailPresenterImpl extends BaseFragmentPresenterImpl<SessionDetailView> implements SessionDetailPresenter {

    private final SessionInteractor sessionInteractor;

    public SessionDetailPresenterImpl(SessionInteractor sessionInteractor) {
        this.sessionInteractor = sessionInteractor;
    }

    @Override
    public void updateReminder(long eventId, Session session, ReminderOption reminderOption) {
        // The request carries the event id, the session's component id and id, and the option's
        // value; the subscription is handed to addDisposable.
        addDisposable(sessionInteractor.updateReminder(eventId, session.getComponentId(), session.getId(), reminderOption.getValue())
                .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true) {
                    @Override
                    public void onSuccess(Session updatedSession) {
                        // The base observer's success handling runs before this tab's own steps.
                        super.onSuccess(updatedSession);
                        // The view is updated before the event goes out, and the event carries the
                        // saved session, not the one passed in.
                        view.showReminder(updatedSession);
                        eventBusManager.post(new UpdateSessionEvent(updatedSession));
                    }
                }));
    }
}
