package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class PropertyListPresenterImpl extends BaseFragmentPresenterImpl<PropertyListView> implements PropertyListPresenter {

    private final EventInteractor eventInteractor;

    public PropertyListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
