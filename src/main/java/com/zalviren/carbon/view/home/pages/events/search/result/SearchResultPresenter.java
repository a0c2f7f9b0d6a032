package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListPresenter;

/**
 * Presenter of the search's past and upcoming result lists.
 */
public interface SearchResultPresenter extends BaseEventListPresenter<SearchResultView> {

    /**
     * Lists the user's events whose name or place contains the query; none for an empty query.
     */
    void search(String query);
}
