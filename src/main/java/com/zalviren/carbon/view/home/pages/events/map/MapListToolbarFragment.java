package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;
import javax.inject.Inject;

/**
 * The map list toolbar page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class MapListToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    private long eventId;
    private String timezone;
    private ArrayList<Session> sessionList;
    private ArrayList<Item> itemList;
    private String title;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createMapSubComponent(new MapModule())
                .inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MapListToolbarFragment> {

        private long eventId;
        private String timezone;
        private ArrayList<Session> sessionList;
        private ArrayList<Item> itemList;
        private String title;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder sessionList(ArrayList<Session> sessionList) {
            this.sessionList = sessionList;
            return this;
        }

        public Builder itemList(ArrayList<Item> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        protected Class<MapListToolbarFragment> initClass() {
            return MapListToolbarFragment.class;
        }

        @Override
        public MapListToolbarFragment build() {
            MapListToolbarFragment fragment = super.build();
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            fragment.sessionList = sessionList;
            fragment.itemList = itemList;
            fragment.title = title;
            return fragment;
        }
    }
}
