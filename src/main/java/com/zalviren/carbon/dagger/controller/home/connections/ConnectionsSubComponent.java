package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;

import dagger.Subcomponent;

/**
 * The connections tab, its request list and the detail graph of one connection. It sees every
 * binding of the component that creates it; ConnectionsModule adds the presenters.
 */
@Subcomponent(modules = {ConnectionsModule.class})
public interface ConnectionsSubComponent {

    ConnectionDetailSubComponent createConnectionDetailSubComponent(ConnectionDetailModule module);

    void inject(ConnectionsFragment view);

    void inject(RequestListFragment view);

}
