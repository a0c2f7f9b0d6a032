/*
 * Dagger component for the home screen, built on top of AppComponent and configured by
 * HomeControllerModule. Its provision methods hand out the module's interactors and the shared
 * RealTimeManager, inject(HomeActivity) fills the activity's injected members, and the create
 * methods open child subcomponents that inherit every binding visible here. Anything the module
 * consumes but does not bind, such as SessionManager, RealmInteractor, FirestoreInteractor,
 * CarbonReviewManager and Single<CarbonNetworkManager>, has to be reachable through AppComponent's
 * exposed methods.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.scope.HomeControllerScope;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;

import dagger.Component;

@HomeControllerScope
@Component(dependencies = AppComponent.class, modules = HomeControllerModule.class)
public interface HomeControllerComponent {

    /**
     * Provision methods return this component's scoped singletons, so two calls on the same
     * component yield the same RealTimeManager or interactor object.
     */
    RealTimeManager realtimeManager();

    ItemInteractor itemInteractor();

    SessionInteractor sessionInteractor();

    AttendeeInteractor attendeeInteractor();

    void inject(HomeActivity activity);

    UserInteractor userInteractor();

    WallInteractor wallInteractor();

    AccountInteractor accountInteractor();

    EventInteractor eventInteractor();

    ShakeInteractor shakeInteractor();

    MeetingInteractor meetingInteractor();

    ConnectionInteractor connectionInteractor();

    /**
     * Each factory takes the child's module instance and returns a subcomponent that can use all
     * bindings of this component, including the shared RealTimeManager and the scoped interactors.
     */
    ChatSubComponent createChatSubComponent(ChatModule appModule);

    ShakeSubComponent createShakeSubComponent(ShakeModule appModule);

    MeSubComponent createMeSubComponent(MeModule appModule);

    EventsSubComponent createEventsSubComponent(EventsModule appModule);

    RatingDetailSubComponent createRatingDetailSubComponent(RatingModule appModule);

    EventLandingSubComponent createEventLandingSubComponent(EventLandingModule appModule);

    ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule appModule);

}
