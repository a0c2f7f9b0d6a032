package com.zalviren.carbon.view.home.pages.events.search;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the SearchFragment page.
 */
public interface SearchFragmentPresenter extends BaseToolbarFragmentPresenter<SearchFragmentView> {
}
