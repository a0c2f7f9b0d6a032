package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;

import dagger.Subcomponent;

/**
 * The attendee list of an event. It sees every binding of the component that creates it;
 * AttendeeListModule adds the presenters.
 */
@Subcomponent(modules = {AttendeeListModule.class})
public interface AttendeeListSubComponent {

    void inject(AttendeeListFragment view);

}
