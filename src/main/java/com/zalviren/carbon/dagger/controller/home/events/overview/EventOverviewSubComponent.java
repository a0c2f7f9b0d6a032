package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;

import dagger.Subcomponent;

/**
 * The overview of an event. It sees every binding of the component that creates it;
 * EventOverviewModule adds the presenters.
 */
@Subcomponent(modules = {EventOverviewModule.class})
public interface EventOverviewSubComponent {

    void inject(EventOverviewFragment view);

}
