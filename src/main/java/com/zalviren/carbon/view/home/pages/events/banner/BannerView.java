package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the Banner presenter calls on its page.
 */
public interface BannerView extends BaseFragmentView {

    void openUrl(Banner banner);
}
