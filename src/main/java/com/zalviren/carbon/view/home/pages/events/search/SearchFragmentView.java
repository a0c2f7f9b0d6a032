package com.zalviren.carbon.view.home.pages.events.search;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the SearchFragment presenter calls on its page.
 */
public interface SearchFragmentView extends BaseToolbarFragmentView {

    /**
     * Puts the query into the search field, which searches it.
     */
    void setQuery(String query);
}
