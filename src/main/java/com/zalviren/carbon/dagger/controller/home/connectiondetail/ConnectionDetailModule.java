/*
 * Supplies Dagger with the presenters of one connection's detail screens, each built from the
 * interactors named as its parameters and resolved from the graph of ConnectionDetailSubComponent.
 * ConnectionsSubComponent creates that graph from an instance of this module, so the caller passes
 * one in. The module holds no fields, so any instance yields the same bindings.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of one connection's detail screens: the toolbar page, the accounts, the events together
 * and the meetings. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class ConnectionDetailModule {

    /**
     * Bound as UserAccountListPresenter; the method name says connection account list, but Dagger
     * matches on the return type.
     */
    @Provides
    UserAccountListPresenter provideConnectionAccountListPresenter(AccountInteractor accountInteractor) {
        return new UserAccountListPresenterImpl(accountInteractor);
    }

    /**
     * Takes connections and events; the events-together presenter below gets the same
     * EventInteractor type.
     */
    @Provides
    ConnectionDetailPresenter provideConnectionDetailPresenter(ConnectionInteractor connectionInteractor,
                                                               EventInteractor eventInteractor) {
        return new ConnectionDetailPresenterImpl(connectionInteractor, eventInteractor);
    }

    @Provides
    MeetingDetailPresenter provideMeetingDetailPresenter(MeetingInteractor meetingInteractor) {
        return new MeetingDetailPresenterImpl(meetingInteractor);
    }

    /**
     * The meeting list presenter takes nothing from the graph; its implementation is built with no
     * arguments.
     */
    @Provides
    MeetingListPresenter provideMeetingListPresenter() {
        return new MeetingListPresenterImpl();
    }

    @Provides
    TogetherEventListPresenter provideTogetherEventListPresenter(EventInteractor eventInteractor) {
        return new TogetherEventListPresenterImpl(eventInteractor);
    }

}
