/*
 * Declares how the event landing screen's presenters are built: the landing presenter, the
 * components list, the what's-up feed and the banner. None of the provide methods has a scope
 * annotation, so a new presenter object is created each time one is requested. Their interactor
 * and manager arguments come from elsewhere in the graph. This module is installed in
 * EventLandingSubComponent, so the same bindings are visible to the child subcomponents created
 * there.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class EventLandingModule {

    /**
     * Binds EventLandingPresenter despite the method's name. Its review argument is typed as a
     * CarbonReviewManager even though the parameter is called carbonReviewProvider. The four
     * arguments go to the implementation in the order they are declared here.
     */
    @Provides
    EventLandingPresenter provideEventHomePresenter(EventInteractor eventInteractor,
                                                    CarbonReviewManager carbonReviewProvider,
                                                    ZoomInteractor zoomInteractor,
                                                    OpenUriProvider openUriProvider) {
        return new EventLandingPresenterImpl(eventInteractor, carbonReviewProvider, zoomInteractor, openUriProvider);
    }

    /**
     * Needs only the event interactor, so the components list depends on nothing beyond event
     * data.
     */
    @Provides
    ComponentsPresenter provideComponentsPresenter(EventInteractor eventInteractor) {
        return new ComponentsPresenterImpl(eventInteractor);
    }

    /**
     * Combines three interactors, so the graph must be able to supply event, connection and
     * attendee bindings wherever a WhatsUpPresenter is injected.
     */
    @Provides
    WhatsUpPresenter provideWhatsUpPresenter(EventInteractor eventInteractor,
                                             ConnectionInteractor connectionInteractor,
                                             AttendeeInteractor attendeeInteractor) {
        return new WhatsUpPresenterImpl(eventInteractor, connectionInteractor, attendeeInteractor);
    }

    /**
     * Takes no dependencies; the graph only calls this method, with no other inputs to resolve.
     */
    @Provides
    BannerPresenter provideBannerPresenter() {
        return new BannerPresenterImpl();
    }

}
