/*
 * Orders a given session list asynchronously and hands the result to the view. Session update
 * handling comes from the shared base class.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenterImpl;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The given sessions in agenda order; a changed session is redrawn, as in the agenda.
 */
public class SessionListPresenterImpl extends BaseSessionListPresenterImpl<SessionListView> implements SessionListPresenter {

    public SessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        // The base class keeps both interactors for its subclasses.
        super(eventInteractor, sessionInteractor);
    }

    @Override
    public void executeSessionList(List<Session> sessionList) {
        // The subscription is passed to addListOperationsDisposable of the base presenter; the
        // order itself comes from SessionHelper.orderSessionListAsync.
        addListOperationsDisposable(SessionHelper.orderSessionListAsync(sessionList)
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Session>>(view, false) {
                    @Override
                    public void onSuccess(ArrayList<Session> sessions) {
                        // The base observer's onSuccess runs first, and then the ordered sessions
                        // go to fillItemList.
                        super.onSuccess(sessions);
                        view.fillItemList(sessions);
                    }
                }));
    }
}
