package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class ComponentsPresenterImpl extends BaseFragmentPresenterImpl<ComponentsView> implements ComponentsPresenter {

    private final EventInteractor eventInteractor;

    public ComponentsPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
