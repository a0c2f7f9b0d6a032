package com.zalviren.carbon.view.home.pages.shake.location;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the LocationFragment page.
 */
public interface LocationPresenter extends BaseFragmentPresenter<LocationView> {
}
