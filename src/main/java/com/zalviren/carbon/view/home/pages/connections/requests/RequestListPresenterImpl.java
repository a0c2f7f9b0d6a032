package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class RequestListPresenterImpl extends BaseFragmentPresenterImpl<RequestListView> implements RequestListPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;

    public RequestListPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }
}
