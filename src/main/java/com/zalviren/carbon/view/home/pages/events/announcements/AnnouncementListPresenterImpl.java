package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class AnnouncementListPresenterImpl extends BaseFragmentPresenterImpl<AnnouncementListView> implements AnnouncementListPresenter {

    private final EventInteractor eventInteractor;

    public AnnouncementListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
