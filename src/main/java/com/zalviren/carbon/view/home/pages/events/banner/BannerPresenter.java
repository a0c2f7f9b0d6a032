/*
 * Declares the one call the banner page makes on its presenter: opening the target of a tapped
 * banner.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the BannersFragment page.
 */
public interface BannerPresenter extends BaseFragmentPresenter<BannerView> {

    void openBanner(Banner banner);
}
