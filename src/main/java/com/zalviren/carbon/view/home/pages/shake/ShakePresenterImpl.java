package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class ShakePresenterImpl extends BaseFragmentPresenterImpl<ShakeView> implements ShakePresenter {
}
