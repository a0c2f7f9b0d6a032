package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class TogetherEventListPresenterImpl extends BaseFragmentPresenterImpl<TogetherEventListView> implements TogetherEventListPresenter {

    private final EventInteractor eventInteractor;

    public TogetherEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
