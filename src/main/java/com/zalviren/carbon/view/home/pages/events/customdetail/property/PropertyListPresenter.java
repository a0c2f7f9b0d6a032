/*
 * Declares the property page's presenter: a plain fragment presenter, not a list one, with one
 * call that takes the groups to show.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.PropertyGroup;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

import java.util.List;

/**
 * Presenter of the PropertyListFragment page.
 */
public interface PropertyListPresenter extends BaseFragmentPresenter<PropertyListView> {

    void executePropertyGroups(List<PropertyGroup> propertyGroupList);
}
