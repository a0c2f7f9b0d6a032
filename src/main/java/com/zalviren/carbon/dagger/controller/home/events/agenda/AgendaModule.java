/*
 * Supplies Dagger with the agenda presenters, each built from interactors and an OpenUriProvider
 * resolved from the graph AgendaSubComponent belongs to. Both list presenters receive the session,
 * zoom and OpenUriProvider dependencies; only the my-agenda presenter also gets the meeting
 * interactor. A session's detail bindings are in AgendaDetailModule, reached through the child
 * graph AgendaSubComponent creates.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the agenda page and its all-sessions and my-agenda tabs. None of them is scoped, so
 * every injection gets a new presenter.
 */
@Module
public class AgendaModule {

    /**
     * Passed in the order event, session, zoom, OpenUriProvider, the my-agenda binding's order
     * without its meeting interactor.
     */
    @Provides
    AgendaListPresenter provideAgendaListPresenter(EventInteractor eventInteractor,
                                                   SessionInteractor sessionInteractor,
                                                   ZoomInteractor zoomInteractor,
                                                   OpenUriProvider openUriProvider) {
        return new AgendaListPresenterImpl(eventInteractor, sessionInteractor, zoomInteractor, openUriProvider);
    }

    /**
     * The toolbar presenter needs only the event interactor.
     */
    @Provides
    AgendaToolbarPresenter provideAgendaToolbarPresenter(EventInteractor eventInteractor) {
        return new AgendaToolbarPresenterImpl(eventInteractor);
    }

    /**
     * Five dependencies in this order: event, session, meeting, zoom, OpenUriProvider; the meeting
     * interactor sits third, not last.
     */
    @Provides
    MyAgendaListPresenter provideMyAgendaListPresenter(EventInteractor eventInteractor,
                                                       SessionInteractor sessionInteractor,
                                                       MeetingInteractor meetingInteractor,
                                                       ZoomInteractor zoomInteractor,
                                                       OpenUriProvider openUriProvider) {
        return new MyAgendaListPresenterImpl(eventInteractor, sessionInteractor, meetingInteractor, zoomInteractor, openUriProvider);
    }

}
