package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListView;

/**
 * What the SearchResult presenter calls on its page.
 */
public interface SearchResultView extends BaseEventListView {
}
