package com.zalviren.carbon.view.home.pages.events.banner;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the BannersFragment page.
 */
public interface BannerPresenter extends BaseFragmentPresenter<BannerView> {
}
