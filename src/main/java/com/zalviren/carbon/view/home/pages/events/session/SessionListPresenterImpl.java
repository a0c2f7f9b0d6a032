package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class SessionListPresenterImpl extends BaseFragmentPresenterImpl<SessionListView> implements SessionListPresenter {

    private final EventInteractor eventInteractor;
    private final SessionInteractor sessionInteractor;

    public SessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
    }
}
