package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class MyEventListPresenterImpl extends BaseFragmentPresenterImpl<MyEventListView> implements MyEventListPresenter {

    private final EventInteractor eventInteractor;

    public MyEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
