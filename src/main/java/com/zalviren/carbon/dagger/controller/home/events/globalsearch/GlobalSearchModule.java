/*
 * Supplies the in-event search toolbar presenter, which draws on four interactors from the parent
 * graph: event, session, connection and attendee. GlobalSearchSubComponent injects it into
 * GlobalSearchToolbarFragment.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the search inside an event. None of them is scoped, so every injection gets a new
 * presenter.
 */
@Module
public class GlobalSearchModule {

    /**
     * Each of the four parameters must be bound in the parent graph, or the Dagger build fails.
     */
    @Provides
    GlobalSearchToolbarPresenter provideGlobalSearchToolbarPresenter(EventInteractor eventInteractor,
                                                                     SessionInteractor sessionInteractor,
                                                                     ConnectionInteractor connectionInteractor,
                                                                     AttendeeInteractor attendeeInteractor) {
        // The returned presenter must not be null, since the method is not marked @Nullable.
        return new GlobalSearchToolbarPresenterImpl(eventInteractor, sessionInteractor, connectionInteractor, attendeeInteractor);
    }

}
