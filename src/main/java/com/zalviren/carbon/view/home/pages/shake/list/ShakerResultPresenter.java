package com.zalviren.carbon.view.home.pages.shake.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the ShakerResultFragment page.
 */
public interface ShakerResultPresenter extends BaseFragmentPresenter<ShakerResultView> {
}
