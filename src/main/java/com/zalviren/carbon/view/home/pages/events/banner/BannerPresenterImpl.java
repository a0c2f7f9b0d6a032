package com.zalviren.carbon.view.home.pages.events.banner;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class BannerPresenterImpl extends BaseFragmentPresenterImpl<BannerView> implements BannerPresenter {
}
