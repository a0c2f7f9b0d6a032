package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class SearchResultPresenterImpl extends BaseFragmentPresenterImpl<SearchResultView> implements SearchResultPresenter {

    private final EventInteractor eventInteractor;

    public SearchResultPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
