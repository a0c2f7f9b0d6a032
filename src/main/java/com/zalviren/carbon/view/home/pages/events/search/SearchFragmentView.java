package com.zalviren.carbon.view.home.pages.events.search;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the SearchFragment presenter calls on its page.
 */
public interface SearchFragmentView extends BaseFragmentView {
}
