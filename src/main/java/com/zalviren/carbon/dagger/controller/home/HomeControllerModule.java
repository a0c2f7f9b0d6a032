/*
 * Dagger module that builds the home screen's presenter and network interactors. One
 * RealTimeManager per component is shared by the interactors that take it. Each network-backed
 * interactor receives a Single that first waits for the CarbonNetworkManager and then picks its
 * own service from it. EventInteractor and ConnectionInteractor are themselves inputs to the
 * presenter, ShakeInteractor and MeetingInteractor, so Dagger builds them first and, because they
 * are scoped, passes the same instances to every consumer within one component.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.scope.HomeControllerScope;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractorImpl;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivityPresenterImpl;

import dagger.Provides;

import io.reactivex.Single;

import javax.inject.Inject;

@dagger.Module
public class HomeControllerModule {

    /**
     * Unscoped, so every injection of HomeActivityPresenter builds a new
     * HomeActivityPresenterImpl, even though the interactors passed in are the component's shared
     * ones.
     */
    @Provides
    @Inject
    HomeActivityPresenter provideHomeActivityPresenter(EventInteractor eventInteractor,
                                                       ConnectionInteractor connectionInteractor,
                                                       UserInteractor userInteractor,
                                                       FirestoreInteractor firestoreInteractor,
                                                       CarbonReviewManager carbonReviewManager,
                                                       SessionManager sessionManager) {
        return new HomeActivityPresenterImpl(eventInteractor, connectionInteractor, userInteractor, firestoreInteractor,
                carbonReviewManager, sessionManager);
    }

    /**
     * Scoped so that one RealTimeManager is shared by every interactor built from the same
     * component; an unscoped binding would give each interactor its own manager.
     */
    @Provides
    @Inject
    @HomeControllerScope
    RealTimeManager provideRealTimeManager() {
        return new RealTimeManager(true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    MeetingInteractor provideMeetingInteractor(Single<CarbonNetworkManager> networkManagerSingle,
                                               ConnectionInteractor connectionInteractor,
                                               RealTimeManager realTimeManager) {
        // flatMap defers the getMeetingService() call until a subscriber triggers the upstream
        // Single and it emits a network manager. An upstream error, or a null service (Single.just
        // rejects null), reaches subscribers as onError.
        return new MeetingInteractorImpl(networkManagerSingle.flatMap(networkManager ->
                Single.just(networkManager.getMeetingService())), connectionInteractor, realTimeManager, true);
    }

    /**
     * Unscoped: each request builds a new ShakeInteractorImpl, but the EventInteractor and
     * RealTimeManager it wraps are the component's single instances.
     */
    @Provides
    @Inject
    ShakeInteractor provideShakeInteractor(EventInteractor eventInteractor,
                                           RealTimeManager realTimeManager) {
        return new ShakeInteractorImpl(eventInteractor, realTimeManager);
    }

    @Provides
    @Inject
    @HomeControllerScope
    UserInteractor provideUserInteractor(SessionManager sessionManager,
                                         RealmInteractor realmInteractor,
                                         Single<CarbonNetworkManager> networkManagerSingle,
                                         RealTimeManager realTimeManager) {
        // Same deferred service lookup as the other interactors: the user service is fetched from
        // the network manager only once the Single is subscribed and the manager has been emitted.
        return new UserInteractorImpl(sessionManager, realmInteractor,
                networkManagerSingle.flatMap(networkManager ->
                        Single.just(networkManager.getUserService())), realTimeManager);
    }

    @Provides
    @Inject
    @HomeControllerScope
    EventInteractor provideEventInteractor(SessionManager sessionManager,
                                           RealmInteractor realmInteractor,
                                           Single<CarbonNetworkManager> networkManagerSingle,
                                           RealTimeManager realTimeManager,
                                           CarbonReviewManager carbonReviewManager) {
        // This one scoped EventInteractor is the instance that the presenter and every
        // ShakeInteractor receive, so state it keeps is shared across all of them within one
        // component.
        return new EventInteractorImpl(sessionManager, realmInteractor,
                networkManagerSingle.flatMap(networkManager ->
                        Single.just(networkManager.getEventService())), realTimeManager, carbonReviewManager, true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    ConnectionInteractor provideConnectionInteractor(Single<CarbonNetworkManager> networkManagerSingle,
                                                     RealTimeManager realTimeManager) {
        // Also an input to provideMeetingInteractor, so Dagger must build this before the
        // MeetingInteractor and hands both the same RealTimeManager.
        return new ConnectionInteractorImpl(networkManagerSingle.flatMap(networkManager ->
                Single.just(networkManager.getConnectionService())), realTimeManager, true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    AccountInteractor provideAccountInteractor(SessionManager sessionManager,
                                               RealmInteractor realmInteractor,
                                               Single<CarbonNetworkManager> networkManagerSingle,
                                               RealTimeManager realTimeManager) {
        // Needs session, local Realm and network access together; the account service Single
        // follows the same lazy flatMap pattern as the others.
        return new AccountInteractorImpl(sessionManager, realmInteractor,
                networkManagerSingle.flatMap(networkManager ->
                        Single.just(networkManager.getAccountService())), realTimeManager, true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    WallInteractor provideWallInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        // The wall, item, session and attendee interactors depend only on the network manager
        // Single and take no RealTimeManager.
        return new WallInteractorImpl(networkManagerSingle.flatMap(networkManager ->
                Single.just(networkManager.getWallService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    ItemInteractor provideItemInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        return new ItemInteractorImpl(networkManagerSingle.flatMap(networkManager ->
                Single.just(networkManager.getItemService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    SessionInteractor provideSessionInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        return new SessionInteractorImpl(networkManagerSingle.flatMap(networkManager ->
                Single.just(networkManager.getSessionService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    AttendeeInteractor provideAttendeeInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        return new AttendeeInteractorImpl(networkManagerSingle.flatMap(networkManager ->
                Single.just(networkManager.getAttendeeService())));
    }

}
