/*
 * Lists shake results and sends a request to add a user as a connection through
 * ConnectionInteractor. The request's subscription is handed to addDisposable, and its outcome
 * goes to a WorkerDisposableSingleObserver bound to the page view.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class ShakerResultPresenterImpl extends BaseListFragmentPresenterImpl<ShakerResultItem, ShakerResultView> implements ShakerResultPresenter {

    private final ConnectionInteractor connectionInteractor;

    public ShakerResultPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        // Each call starts its own request, so two quick calls for the same userId send two
        // requests.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }
}
