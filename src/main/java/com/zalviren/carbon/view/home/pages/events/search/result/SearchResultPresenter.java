package com.zalviren.carbon.view.home.pages.events.search.result;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the SearchPastEventListFragment page.
 */
public interface SearchResultPresenter extends BaseFragmentPresenter<SearchResultView> {
}
