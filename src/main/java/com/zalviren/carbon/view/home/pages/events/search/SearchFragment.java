package com.zalviren.carbon.view.home.pages.events.search;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The search page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class SearchFragment extends BaseFragment<SearchFragmentView, SearchFragmentPresenter> implements SearchFragmentView {

    @Inject
    protected SearchFragmentPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .createSearchSubComponent(new SearchModule())
                .inject(this);
    }

    @Override
    protected SearchFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SearchFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, SearchFragment> {

        @Override
        protected Class<SearchFragment> initClass() {
            return SearchFragment.class;
        }
    }
}
