/*
 * A toolbar page listing a region's sessions and then its items, each as a one-line text row.
 * Builder.region filters the region's sessions and items and takes the region's name as the title.
 * build copies these onto the new fragment, and onViewCreated inflates one row per entry into
 * linearMapList. Injection goes through the map subcomponent of EventLandingFragment's
 * subcomponent.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * A region without a map: its name as the title and the names of its sessions and items.
 */
public class MapListToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    @Inject
    protected CarbonAnalyticsManager analyticsManager;
    @BindView(R.id.linear_map_list)
    protected LinearLayout linearMapList;

    /**
     * These fields are assigned by Builder.build right after the instance is created.
     */
    private long eventId;
    private String timezone;
    private ArrayList<Session> sessionList = new ArrayList<>();
    private ArrayList<Item> itemList = new ArrayList<>();
    private String title;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_map_list_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // Returns the region name that Builder.region stored.
        return title;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows follow list order with sessions before items; sessions S1 and S2 plus item I1 give
        // the rows S1, S2, I1.
        for (Session session : sessionList) {
            addRow(session.getName());
        }
        for (Item item : itemList) {
            addRow(item.getName());
        }
    }

    private void addRow(String name) {
        // The platform's one-line list item has a TextView as its root, so the cast holds. Passing
        // linearMapList as parent with attachToRoot false supplies layout params without attaching
        // the row, and the addView below then attaches it once.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, linearMapList, false);
        row.setText(name);
        linearMapList.addView(row);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // EventLandingFragment's static subcomponent has to be available when this runs, and a new
        // MapModule is built on each injection.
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

        /**
         * Mirror the fragment's fields and are copied onto it in build.
         */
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

        /**
         * The region's name as the title; only sessions and items whose component exists and
         * isn't hidden go into the region's list screen.
         */
        public Builder region(Region region) {
            // Fresh lists on every call, so calling region twice keeps only the last region's
            // entries.
            sessionList = new ArrayList<>();
            itemList = new ArrayList<>();
            List<Session> rSessionList = region.getSessionList();
            // Indexed loop with the size read once; the region's session and item lists must be
            // non-null.
            for (int i = 0, size = rSessionList.size(); i < size; i++) {
                Session session = rSessionList.get(i);
                Component sComponent = session.getComponent();
                // An entry is dropped when it has no component or its component is hidden;
                // sessions A (visible), B (hidden) and C (no component) leave only A.
                if (sComponent != null && !sComponent.isHidden()) {
                    sessionList.add(session);
                }
            }
            List<Item> rItemList = region.getItemList();
            for (int i = 0, size = rItemList.size(); i < size; i++) {
                Item item = rItemList.get(i);
                Component iComponent = item.getComponent();
                if (iComponent != null && !iComponent.isHidden()) {
                    itemList.add(item);
                }
            }
            title = region.getName();
            return this;
        }

        @Override
        protected Class<MapListToolbarFragment> initClass() {
            return MapListToolbarFragment.class;
        }

        @Override
        public MapListToolbarFragment build() {
            // super.build creates the instance, and the Builder's values are written onto it
            // afterwards.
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
