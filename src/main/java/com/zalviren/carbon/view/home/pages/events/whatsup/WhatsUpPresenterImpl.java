package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class WhatsUpPresenterImpl extends BaseFragmentPresenterImpl<WhatsUpView> implements WhatsUpPresenter {

    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final AttendeeInteractor attendeeInteractor;

    public WhatsUpPresenterImpl(EventInteractor eventInteractor, ConnectionInteractor connectionInteractor, AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }
}
