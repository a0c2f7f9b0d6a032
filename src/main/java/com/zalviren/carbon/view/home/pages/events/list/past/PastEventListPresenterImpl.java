package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class PastEventListPresenterImpl extends BaseFragmentPresenterImpl<PastEventListView> implements PastEventListPresenter {

    private final EventInteractor eventInteractor;

    public PastEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
