package com.zalviren.carbon.view.home.pages.events;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class EventsToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventsToolbarView> implements EventsToolbarPresenter {

    private final EventInteractor eventInteractor;

    public EventsToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
