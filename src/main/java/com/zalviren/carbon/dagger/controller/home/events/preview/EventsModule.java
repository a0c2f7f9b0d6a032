/*
 * Supplies the five presenters of the events home, all built from the parent graph's
 * EventInteractor. EventsSubComponent uses them to inject EventsFragment and the featured, my,
 * past and upcoming list fragments. Each list has its own presenter type, so no two lists share a
 * binding.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the events home: its toolbar page and the featured, my, past and upcoming lists.
 * None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class EventsModule {

    /**
     * Backs EventsFragment, the toolbar page of the events home.
     */
    @Provides
    EventsToolbarPresenter provideEventsToolbarPresenter(EventInteractor eventInteractor) {
        return new EventsToolbarPresenterImpl(eventInteractor);
    }

    @Provides
    FeaturedEventListPresenter provideFeaturedListPresenter(EventInteractor eventInteractor) {
        return new FeaturedEventListPresenterImpl(eventInteractor);
    }

    /**
     * Every presenter here receives the same EventInteractor binding. Whether that is one shared
     * instance depends on the parent graph's scoping.
     */
    @Provides
    MyEventListPresenter provideMyEventListPresenter(EventInteractor eventInteractor) {
        return new MyEventListPresenterImpl(eventInteractor);
    }

    @Provides
    PastEventListPresenter providePastEventListPresenter(EventInteractor eventInteractor) {
        return new PastEventListPresenterImpl(eventInteractor);
    }

    @Provides
    UpcomingEventListPresenter provideUpcomingEventListPresenter(EventInteractor eventInteractor) {
        return new UpcomingEventListPresenterImpl(eventInteractor);
    }

}
