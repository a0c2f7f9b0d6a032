/*
 * Supplies Dagger with the presenters of one session's detail pages. Each is built from
 * interactors, plus an OpenUriProvider for the toolbar, all resolved from the graph
 * AgendaDetailSubComponent belongs to. AgendaSubComponent creates that graph from an instance of
 * this module, which holds no fields, so any instance yields the same bindings. The location and
 * property presenters both get just the event interactor. The item list adds ItemInteractor, and
 * the attendee list adds the attendee and connection interactors.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of a session's detail page and its pages: details, people, locations, items and
 * properties. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class AgendaDetailModule {

    /**
     * Takes the same four dependencies, in the same order, as AgendaModule's all-sessions list
     * presenter.
     */
    @Provides
    AgendaDetailToolbarPresenter provideAgendaDetailToolbarPresenter(EventInteractor eventInteractor,
                                                                     SessionInteractor sessionInteractor,
                                                                     ZoomInteractor zoomInteractor,
                                                                     OpenUriProvider openUriProvider) {
        return new AgendaDetailToolbarPresenterImpl(eventInteractor, sessionInteractor, zoomInteractor, openUriProvider);
    }

    /**
     * Dagger keys this binding on the full generic type BaseAttendeeListPresenter<Attendee,
     * BaseAttendeeListView<Attendee>>. An injection point must declare exactly these type
     * arguments to receive it. The diamond takes them from the return type.
     */
    @Provides
    BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> provideAttendeeListPresenter(EventInteractor eventInteractor,
                                                                                                     AttendeeInteractor attendeeInteractor,
                                                                                                     ConnectionInteractor connectionInteractor) {
        return new BaseAttendeeListPresenterImpl<>(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    /**
     * The only binding in this module that takes ItemInteractor, next to the event interactor.
     */
    @Provides
    ItemListPresenter provideItemListPresenter(EventInteractor eventInteractor,
                                               ItemInteractor itemInteractor) {
        return new ItemListPresenterImpl(eventInteractor, itemInteractor);
    }

    @Provides
    LocationListPresenter provideLocationListPresenter(EventInteractor eventInteractor) {
        return new LocationListPresenterImpl(eventInteractor);
    }

    /**
     * Same single dependency as the location list; the two differ only in the presenter class
     * built.
     */
    @Provides
    PropertyListPresenter providePropertyListPresenter(EventInteractor eventInteractor) {
        return new PropertyListPresenterImpl(eventInteractor);
    }

    /**
     * The session detail page is the one presenter here built without the event interactor, from
     * SessionInteractor alone.
     */
    @Provides
    SessionDetailPresenter provideSessionDetailPresenter(SessionInteractor sessionInteractor) {
        return new SessionDetailPresenterImpl(sessionInteractor);
    }

}
