/*
 * Lists the session detail fragments that Dagger fills: each inject method sets the passed
 * fragment's @Inject members from AgendaDetailModule and the parent graph.
 * CustomItemDetailSubComponent also injects the location, item and property list fragments, so
 * their presenter bindings must be reachable in both graphs.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;

import dagger.Subcomponent;

/**
 * The detail screens of a session. It sees every binding of the component that creates it;
 * AgendaDetailModule adds the presenters.
 */
@Subcomponent(modules = {AgendaDetailModule.class})
public interface AgendaDetailSubComponent {

    // Dagger picks the overload by the argument's static type, so pass the concrete fragment
    // class.
    void inject(AgendaDetailToolbarFragment view);

    void inject(SessionDetailFragment view);

    void inject(PeopleFragment view);

    void inject(LocationListFragment view);

    void inject(ItemListFragment view);

    void inject(PropertyListFragment view);

}
