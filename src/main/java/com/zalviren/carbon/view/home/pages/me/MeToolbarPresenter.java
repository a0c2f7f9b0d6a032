package com.zalviren.carbon.view.home.pages.me;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the MeFragment page.
 */
public interface MeToolbarPresenter extends BaseToolbarFragmentPresenter<MeToolbarView> {
}
