package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Presenter of a session's Details tab, built with the session interactor.
 */
public class SessionDetailPresenterImpl extends BaseFragmentPresenterImpl<SessionDetailView> implements SessionDetailPresenter {

    private final SessionInteractor sessionInteractor;

    public SessionDetailPresenterImpl(SessionInteractor sessionInteractor) {
        this.sessionInteractor = sessionInteractor;
    }
}
