/*
 * Sends an add-connection call for a user id through the connection interactor. When the call
 * succeeds, it updates the page's list with the returned connection.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * Accepts a request as the connections page adds a connection; the accepted request leaves the
 * list, and the stored connection reloads the connections page.
 */
public class RequestListPresenterImpl extends BaseListFragmentPresenterImpl<Connection, RequestListView> implements RequestListPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;

    public RequestListPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");

        // Registered through addDisposable, so the call is tied to this presenter's disposables.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<Connection>(view, true) {
                    // There is no error override, so only the base observer handles a failed call
                    // and the list stays unchanged.
                    @Override
                    public void onSuccess(Connection connection) {
                        // The base observer's success handling runs before the list update.
                        super.onSuccess(connection);
                        // The returned connection is passed with true, the same flag the meeting
                        // list presenter uses for removed meetings.
                        view.updateItem(connection, true);
                    }
                }));
    }
}
