package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.PropertyGroup;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.List;

/**
 * What the PropertyList presenter calls on its page.
 */
public interface PropertyListView extends BaseFragmentView {

    void showPropertyGroups(List<PropertyGroup> propertyGroupList);
}
