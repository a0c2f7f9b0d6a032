package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class EventOverviewPresenterImpl extends BaseFragmentPresenterImpl<EventOverviewView> implements EventOverviewPresenter {

    private final EventInteractor eventInteractor;

    public EventOverviewPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
