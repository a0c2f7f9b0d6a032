package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the CustomDetailToolbarFragment page.
 */
public interface CustomDetailPresenter extends BaseToolbarFragmentPresenter<CustomDetailView> {
}
