package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;

import dagger.Subcomponent;

/**
 * The detail screens of a custom item. It sees every binding of the component that creates it;
 * CustomItemDetailModule adds the presenters.
 */
@Subcomponent(modules = {CustomItemDetailModule.class})
public interface CustomItemDetailSubComponent {

    void inject(CustomDetailToolbarFragment view);

    void inject(LocationListFragment view);

    void inject(SessionListFragment view);

    void inject(ItemListFragment view);

    void inject(PropertyListFragment view);

}
