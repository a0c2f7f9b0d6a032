package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class UpcomingEventListPresenterImpl extends BaseFragmentPresenterImpl<UpcomingEventListView> implements UpcomingEventListPresenter {

    private final EventInteractor eventInteractor;

    public UpcomingEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
