/*
 * Presenter for the featured page, holding the EventInteractor it is built with in a final field;
 * everything else comes from BaseFragmentPresenterImpl.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class FeaturedEventListPresenterImpl extends BaseFragmentPresenterImpl<FeaturedEventListView> implements FeaturedEventListPresenter {

    private final EventInteractor eventInteractor;

    public FeaturedEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
