package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.List;
import javax.inject.Inject;

/**
 * The banners page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class BannersFragment extends BaseFragment<BannerView, BannerPresenter> implements BannerView {

    @Inject
    protected BannerPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    private List<Banner> bannerList;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .inject(this);
    }

    @Override
    protected BannerPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected BannerView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, BannersFragment> {

        private List<Banner> bannerList;

        public Builder bannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
            return this;
        }

        @Override
        protected Class<BannersFragment> initClass() {
            return BannersFragment.class;
        }

        @Override
        public BannersFragment build() {
            BannersFragment fragment = super.build();
            fragment.bannerList = bannerList;
            return fragment;
        }
    }
}
