/*
 * Supplies the attendee list presenter. Dagger resolves the three interactors from the parent
 * graph and calls the provider method for each injection.
 */
package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the attendee list. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class AttendeeListModule {

    /**
     * If any of the three interactor parameters has no binding, the Dagger build fails instead of
     * failing at runtime.
     */
    @Provides
    AttendeeListPresenter provideAttendeeListPresenter(EventInteractor eventInteractor,
                                                       AttendeeInteractor attendeeInteractor,
                                                       ConnectionInteractor connectionInteractor) {
        // Must not return null, because the provider is not marked @Nullable.
        return new AttendeeListPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor);
    }

}
