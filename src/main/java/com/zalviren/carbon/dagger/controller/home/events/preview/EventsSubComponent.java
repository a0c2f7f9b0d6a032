package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;

import dagger.Subcomponent;

/**
 * The events home with its lists, the event search and the overview of an event. It sees every
 * binding of the component that creates it; EventsModule adds the presenters.
 */
@Subcomponent(modules = {EventsModule.class})
public interface EventsSubComponent {

    SearchSubComponent createSearchSubComponent(SearchModule module);

    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule module);

    void inject(EventsFragment view);

    void inject(FeaturedEventListFragment view);

    void inject(MyEventListFragment view);

    void inject(PastEventListFragment view);

    void inject(UpcomingEventListFragment view);

}
