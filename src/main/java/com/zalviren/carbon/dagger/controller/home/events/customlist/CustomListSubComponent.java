package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;

import dagger.Subcomponent;

/**
 * A custom component list and the detail graph of its items. It sees every binding of the
 * component that creates it; CustomListModule adds the presenters.
 */
@Subcomponent(modules = {CustomListModule.class})
public interface CustomListSubComponent {

    CustomItemDetailSubComponent createCustomItemDetailSubComponent(CustomItemDetailModule module);

    void inject(CustomComponentListFragment view);

}
