/*
 * Dagger members injector for HomeControllerModule, which exists because that module's provide
 * methods are annotated @Inject. It stores one Provider per dependency type used by those methods.
 * injectMembers calls every provide method on a given module instance, pulling each argument from
 * its Provider at call time. The static inject... helpers run one provide method each in the same
 * way. None of them store the objects the provide methods return.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.MembersInjector;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Holds only Providers, not values, so nothing is resolved until injectMembers or a static helper
 * runs.
 */
public final class HomeControllerModule_MembersInjector implements MembersInjector<HomeControllerModule> {
  /**
   * Each Provider is read with get() at every use; whether repeated reads return one shared object
   * or a new one depends on the binding behind it. For example, a scoped EventInteractor gives the
   * same instance at both uses in injectMembers.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  /**
   * The constructor only stores the nine Providers; it checks none of them, so a null Provider
   * fails later at its first get().
   */
  public HomeControllerModule_MembersInjector(
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider) {
    this.eventInteractorProvider = eventInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
    this.realmInteractorProvider = realmInteractorProvider;
  }

  /**
   * Static factory with the same parameters as the constructor, matching the shape Dagger expects
   * for members injectors.
   */
  public static MembersInjector<HomeControllerModule> create(
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider) {
    return new HomeControllerModule_MembersInjector(
        eventInteractorProvider,
        connectionInteractorProvider,
        userInteractorProvider,
        firestoreInteractorProvider,
        carbonReviewManagerProvider,
        sessionManagerProvider,
        carbonNetworkManagerSingleProvider,
        realTimeManagerProvider,
        realmInteractorProvider);
  }

  @Override
  public void injectMembers(HomeControllerModule instance) {
    // Rejects a null module before any Provider is read, so no dependency gets created for a call
    // that cannot proceed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Java evaluates the arguments left to right, so the six Providers are read in this order
    // before the presenter method runs; its returned presenter is not kept.
    instance.provideHomeActivityPresenter(
        eventInteractorProvider.get(),
        connectionInteractorProvider.get(),
        userInteractorProvider.get(),
        firestoreInteractorProvider.get(),
        carbonReviewManagerProvider.get(),
        sessionManagerProvider.get());
    // Takes no arguments: the call builds a fresh RealTimeManager inside the module, separate from
    // whatever realTimeManagerProvider supplies to the calls below.
    instance.provideRealTimeManager();
    // connectionInteractorProvider is read again here, after its read for the presenter call; the
    // two reads give the same object only if that binding is scoped.
    instance.provideMeetingInteractor(
        carbonNetworkManagerSingleProvider.get(),
        connectionInteractorProvider.get(),
        realTimeManagerProvider.get());
    instance.provideShakeInteractor(
        eventInteractorProvider.get(),
        realTimeManagerProvider.get());
    instance.provideUserInteractor(
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get());
    // carbonReviewManagerProvider is read last here, matching provideEventInteractor's parameter
    // order; reordering arguments would not compile, because the types differ.
    instance.provideEventInteractor(
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get(),
        carbonReviewManagerProvider.get());
    instance.provideConnectionInteractor(
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get());
    instance.provideAccountInteractor(
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get());
    // The four interactors that need only the network manager each trigger a separate get() on the
    // same Provider.
    instance.provideWallInteractor(carbonNetworkManagerSingleProvider.get());
    instance.provideItemInteractor(carbonNetworkManagerSingleProvider.get());
    instance.provideSessionInteractor(carbonNetworkManagerSingleProvider.get());
    instance.provideAttendeeInteractor(carbonNetworkManagerSingleProvider.get());
  }

  /**
   * The static inject helpers are single-method versions of injectMembers: each reads only the
   * Providers one provide method needs, then calls it. Unlike injectMembers, none of them check
   * the instance for null, so a null one fails with a plain NullPointerException.
   */
  public static void injectProvideHomeActivityPresenter(HomeControllerModule instance,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    instance.provideHomeActivityPresenter(
        eventInteractorProvider.get(),
        connectionInteractorProvider.get(),
        userInteractorProvider.get(),
        firestoreInteractorProvider.get(),
        carbonReviewManagerProvider.get(),
        sessionManagerProvider.get());
  }

  /**
   * Needs no Providers, because provideRealTimeManager builds its manager without inputs.
   */
  public static void injectProvideRealTimeManager(HomeControllerModule instance) {
    instance.provideRealTimeManager();
  }

  /**
   * Reads the network Single, then the connection interactor, then the real-time manager, in that
   * order, before calling the module.
   */
  public static void injectProvideMeetingInteractor(HomeControllerModule instance,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideMeetingInteractor(
        carbonNetworkManagerSingleProvider.get(),
        connectionInteractorProvider.get(),
        realTimeManagerProvider.get());
  }

  /**
   * Two reads: the event interactor first, then the real-time manager.
   */
  public static void injectProvideShakeInteractor(HomeControllerModule instance,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideShakeInteractor(
        eventInteractorProvider.get(),
        realTimeManagerProvider.get());
  }

  /**
   * Four Providers are read in provideUserInteractor's parameter order.
   */
  public static void injectProvideUserInteractor(HomeControllerModule instance,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideUserInteractor(
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get());
  }

  /**
   * Five Providers; the review manager comes last, as in provideEventInteractor's signature.
   */
  public static void injectProvideEventInteractor(HomeControllerModule instance,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    instance.provideEventInteractor(
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get(),
        carbonReviewManagerProvider.get());
  }

  /**
   * Two reads, network Single first, to match provideConnectionInteractor.
   */
  public static void injectProvideConnectionInteractor(HomeControllerModule instance,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideConnectionInteractor(
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get());
  }

  /**
   * Four Providers, in the same order and of the same types as for the user interactor.
   */
  public static void injectProvideAccountInteractor(HomeControllerModule instance,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideAccountInteractor(
        sessionManagerProvider.get(),
        realmInteractorProvider.get(),
        carbonNetworkManagerSingleProvider.get(),
        realTimeManagerProvider.get());
  }

  /**
   * Each of the last four helpers reads the network manager Single once and passes it to a single
   * provide method.
   */
  public static void injectProvideWallInteractor(HomeControllerModule instance,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    instance.provideWallInteractor(carbonNetworkManagerSingleProvider.get());
  }

  public static void injectProvideItemInteractor(HomeControllerModule instance,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    instance.provideItemInteractor(carbonNetworkManagerSingleProvider.get());
  }

  public static void injectProvideSessionInteractor(HomeControllerModule instance,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    instance.provideSessionInteractor(carbonNetworkManagerSingleProvider.get());
  }

  public static void injectProvideAttendeeInteractor(HomeControllerModule instance,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    instance.provideAttendeeInteractor(carbonNetworkManagerSingleProvider.get());
  }
}
