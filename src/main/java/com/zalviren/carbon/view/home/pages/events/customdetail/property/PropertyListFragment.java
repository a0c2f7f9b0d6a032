package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The property list page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class PropertyListFragment extends BaseFragment<PropertyListView, PropertyListPresenter> implements PropertyListView {

    @Inject
    protected PropertyListPresenter presenter;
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
    protected PropertyListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PropertyListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, PropertyListFragment> {

        @Override
        protected Class<PropertyListFragment> initClass() {
            return PropertyListFragment.class;
        }
    }
}
