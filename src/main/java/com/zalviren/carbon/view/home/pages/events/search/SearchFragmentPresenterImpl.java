package com.zalviren.carbon.view.home.pages.events.search;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class SearchFragmentPresenterImpl extends BaseFragmentPresenterImpl<SearchFragmentView> implements SearchFragmentPresenter {

    private final EventInteractor eventInteractor;

    public SearchFragmentPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
