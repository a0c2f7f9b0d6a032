package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import java.util.List;

/**
 * The property groups in their order (by id, their properties by order value). Built by its
 * module with the interactors the page works with.
 */
public class PropertyListPresenterImpl extends BaseFragmentPresenterImpl<PropertyListView> implements PropertyListPresenter {

    private final EventInteractor eventInteractor;

    public PropertyListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executePropertyGroups(List<PropertyGroup> propertyGroupList) {
        SessionHelper.preparePropertyGroupsWithInternalSort(propertyGroupList);
        view.showPropertyGroups(propertyGroupList);
    }
}
