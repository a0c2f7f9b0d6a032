/*
 * Receives property groups through its Builder, hands them to the presenter in onViewCreated, and
 * draws what the presenter passes back to showPropertyGroups as plain rows added by hand to a
 * LinearLayout rather than a recycler. build copies the groups into the fragment's field and
 * stores the subcomponents that initDagger later uses to choose its injector.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The property list page: each group's name and, below it, its properties' names and values. It
 * serves both a custom item's and a session's detail: initDagger injects it from the subcomponent
 * its Builder was given.
 */
public class PropertyListFragment extends BaseFragment<PropertyListView, PropertyListPresenter> implements PropertyListView {

    @Inject
    protected PropertyListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.linear_property_list)
    protected LinearLayout linearPropertyList;

    private CustomItemDetailSubComponent customItemDetailSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Starts empty and is replaced in build by a copy of the Builder's list, never by null.
     */
    private ArrayList<PropertyGroup> propertyGroupList = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_property_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the groups from build; the presenter prepares them and calls back
        // showPropertyGroups with the same list.
        presenter.executePropertyGroups(propertyGroupList);
    }

    @Override
    public void showPropertyGroups(List<PropertyGroup> propertyGroupList) {
        // Clears earlier rows, so a second call redraws the list rather than appending to it.
        linearPropertyList.removeAllViews();
        for (PropertyGroup propertyGroup : propertyGroupList) {
            // Each group yields one bold header row and then one row per property, formatted
            // through property_row with the name and value; for example, a group with two
            // properties adds three rows.
            addRow(propertyGroup.getName()).setTypeface(null, Typeface.BOLD);
            for (Property property : propertyGroup.getProperties()) {
                addRow(getString(R.string.property_row, property.getName(), property.getValue()));
            }
        }
    }

    private TextView addRow(String text) {
        // Inflates the platform's simple_list_item_1 layout, whose root is a TextView, with
        // attachToRoot false so the row is attached exactly once, by addView below.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, linearPropertyList, false);
        row.setText(text);
        linearPropertyList.addView(row);
        return row;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        if (agendaDetailSubComponent != null) {
            agendaDetailSubComponent.inject(this);
        } else if (customItemDetailSubComponent != null) {
            customItemDetailSubComponent.inject(this);
        } else {
            EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                    .inject(this);
        }
    }

    @Override
    protected PropertyListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PropertyListView initBaseView() {
        return this;
    }

    /**
     * The values are set directly on the built fragment's fields after super.build, not passed as
     * arguments.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, PropertyListFragment> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private AgendaDetailSubComponent agendaDetailSubComponent;
        private List<PropertyGroup> propertyGroupList;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder propertyGroupList(List<PropertyGroup> propertyGroupList) {
            this.propertyGroupList = propertyGroupList;
            return this;
        }

        @Override
        protected Class<PropertyListFragment> initClass() {
            return PropertyListFragment.class;
        }

        @Override
        public PropertyListFragment build() {
            PropertyListFragment fragment = super.build();
            fragment.customItemDetailSubComponent = customItemDetailSubComponent;
            fragment.agendaDetailSubComponent = agendaDetailSubComponent;
            // A null list becomes empty, so executePropertyGroups and the row loop never receive
            // null.
            fragment.propertyGroupList = propertyGroupList != null ? new ArrayList<>(propertyGroupList) : new ArrayList<>();
            return fragment;
        }
    }
}
