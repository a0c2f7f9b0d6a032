/*
 * Sends a connection request for a user id through the connection interactor and tracks the call
 * so it is disposed with the presenter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class MemberListPresenterImpl extends BaseFragmentPresenterImpl<MemberListView> implements MemberListPresenter {

    private final EventInteractor eventInteractor;
    private final AttendeeInteractor attendeeInteractor;
    private final ConnectionInteractor connectionInteractor;

    /**
     * All three interactors are supplied when the presenter is built; only the connection
     * interactor is called here.
     */
    public MemberListPresenterImpl(EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.attendeeInteractor = attendeeInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void addConnection(long userId) {
        // Logs the id before the request starts.
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        // The call's only result handling is the base observer built with the view and true;
        // nothing is sent back to the view here.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }
}
