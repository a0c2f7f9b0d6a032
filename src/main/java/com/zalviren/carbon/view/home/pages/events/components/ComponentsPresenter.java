package com.zalviren.carbon.view.home.pages.events.components;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the ComponentsFragment page.
 */
public interface ComponentsPresenter extends BaseFragmentPresenter<ComponentsView> {
}
