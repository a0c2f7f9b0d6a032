package com.zalviren.carbon.view.home.pages.events.search;

import com.zalviren.carbon.model.event.SearchQueryByVoiceEvent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.google.common.eventbus.Subscribe;

/**
 * Built by its module with the interactors the page works with. A query the user spoke (the home
 * screen posts it) goes into the page's search field.
 */
public class SearchFragmentPresenterImpl extends BaseToolbarFragmentPresenterImpl<SearchFragmentView> implements SearchFragmentPresenter {

    private final EventInteractor eventInteractor;

    public SearchFragmentPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Subscribe
    protected void handleSearchQueryByVoiceEvent(SearchQueryByVoiceEvent searchQueryByVoiceEvent) {
        view.setQuery(searchQueryByVoiceEvent.getQuery());
    }
}
