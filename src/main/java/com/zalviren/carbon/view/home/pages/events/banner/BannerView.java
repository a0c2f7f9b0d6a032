package com.zalviren.carbon.view.home.pages.events.banner;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the Banner presenter calls on its page.
 */
public interface BannerView extends BaseFragmentView {
}
