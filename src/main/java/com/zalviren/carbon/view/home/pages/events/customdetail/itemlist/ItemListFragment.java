package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The item list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class ItemListFragment extends BaseFragment<ItemListView, ItemListPresenter> implements ItemListView {

    @Inject
    protected ItemListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                .inject(this);
    }

    @Override
    protected ItemListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ItemListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ItemListFragment> {

        @Override
        protected Class<ItemListFragment> initClass() {
            return ItemListFragment.class;
        }
    }
}
