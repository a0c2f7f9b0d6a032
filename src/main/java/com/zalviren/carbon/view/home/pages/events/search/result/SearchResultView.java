package com.zalviren.carbon.view.home.pages.events.search.result;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the SearchResult presenter calls on its page.
 */
public interface SearchResultView extends BaseFragmentView {
}
