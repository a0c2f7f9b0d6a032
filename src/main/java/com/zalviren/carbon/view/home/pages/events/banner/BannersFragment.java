/*
 * Shows the banner list that its Builder hands in, in a horizontal RecyclerView, and sends each
 * tap to the presenter. The presenter answers URL targets by calling openUrl back on this
 * fragment. Every dependency comes from the landing page's static subcomponent, so that
 * subcomponent has to exist before this fragment injects itself.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.view.home.pages.events.banner.adapter.BannerAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * The banners of the event landing page, side by side; a tap opens the banner's target.
 */
public class BannersFragment extends BaseFragment<BannerView, BannerPresenter> implements BannerView {

    @Inject
    protected BannerPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * Starts empty and is replaced in Builder.build. An instance made without the Builder keeps
     * this empty list and shows no banners.
     */
    private List<Banner> bannerList = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_landing_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLandingList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerLandingList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter copies bannerList at this point, so the list must be set before the view is
        // created. Later changes to the field never reach the screen, and a null list from the
        // Builder makes the copy throw.
        recyclerLandingList.setAdapter(new BannerAdapter(getBaseActivity(), bannerList, banner -> presenter.openBanner(banner)));
    }

    @Override
    public void openUrl(Banner banner) {
        // Passes the banner's target URL, its web platform and its forward-data flag through to
        // the shared URL helper.
        OpenUrlItemHelper.openUrl(getBaseActivity(), openUriProvider, banner.getTargetUrl(), banner.getWebPlatform(),
                banner.isForwardData(), 0);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // There is no fallback here, unlike the components page. If the static subcomponent is
        // null, the inject call throws.
        EventLandingFragment.getEventLandingSubComponent()
                .inject(this);
    }

    @Override
    protected BannerPresenter initPresenter() {
        // Returns the injected field, so it yields a presenter only after initDagger has run.
        return presenter;
    }

    @Override
    protected BannerView initBaseView() {
        return this;
    }

    /**
     * Carries the banner list onto the new fragment. The reference is assigned as it is; only the
     * adapter later makes its own copy.
     */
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
