package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class CustomComponentListPresenterImpl extends BaseFragmentPresenterImpl<CustomComponentListView> implements CustomComponentListPresenter {

    private final EventInteractor eventInteractor;

    public CustomComponentListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
