/*
 * Loads and keeps current the attendee list of one component, on top of the base attendee-list
 * presenter. A full load fetches the event badges and sets the title from them. It then loads and
 * sorts the component's attendees and hands them to AttendeeListObserver on the main thread. Badge
 * changes in the database, attendee updates and EventBus update events each schedule a delayed
 * reload, and a newer trigger cancels the one still waiting. The badge change listener is
 * registered on the first load and dropped on detach or on RemoveChangeListenerEvent.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AttendeeListPresenterImpl extends BaseAttendeeListPresenterImpl<Attendee, AttendeeListView> implements AttendeeListPresenter {

    /**
     * Holds the badge reload that is waiting on its timer; executeBadgeListUpdate clears it before
     * adding a new one, so at most one reload waits at a time.
     */
    private CompositeDisposable badgeCompositeDisposable = new CompositeDisposable();
    /**
     * The badge results that carry this presenter's change listener; null means no listener is
     * registered yet.
     */
    private RealmResults<Badge> badgeRealmResults;

    public AttendeeListPresenterImpl(EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
        super(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    @Override
    public void attachView(@NonNull AttendeeListView view, @NonNull CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // The whole badge container is handed to addDisposable once per attach, so badge reloads
        // added later are grouped under it instead of being registered one by one.
        addDisposable(badgeCompositeDisposable);
    }

    @Override
    public void executeAttendeeList(long componentId) {
        super.executeAttendeeList(componentId);

        // component is read after super.executeAttendeeList(componentId). When it is null, for id
        // 42 for example, the message "Component is null with this id: 42" is logged and shown in
        // a snackbar, the inner no-data state is set, and the screen backs out.
        if (component != null) {
            addDisposable(fetchAttendeeListTask(component)
                    .subscribeWith(new AttendeeListObserver()));
        } else {
            Throwable throwable = new NullPointerException("Component is null with this id: " + componentId);
            Logger.e(TAG, "executeAttendeeList: ", throwable);
            view.onNoDataStateInner();
            view.showSnackbarError(throwable.getMessage());
            view.onBackPressed();
        }
    }

    /**
     * The steps run strictly in sequence. The badges are fetched, the change listener is
     * registered and the badges are copied into an ArrayList. setupTitle then gets the component
     * name and that list, and a 400 ms timer on a new thread follows. Only after that are the
     * component attendees loaded and rebuilt with headers.
     */
    private Single<ArrayList<Attendee>> fetchAttendeeListTask(Component component) {
        return eventInteractor.getEventBadges(realm, component.getEventId())
                .flatMap(results -> {
                    Logger.d(TAG, "attendeeListCheck event badges has come");

                    // Registers the listener only on the first results seen. Later fetches pass
                    // through addChangeListener with no effect until removeChangeListener sets the
                    // field back to null.
                    addChangeListener(results);

                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, results));
                })
                .flatMapCompletable(list -> Completable.create(emitter -> {
                    Logger.d(TAG, "attendeeListCheck event badges has been copied");

                    ((AttendeeListView) view).setupTitle(component.getName(), list);
                    Logger.d(TAG, "attendeeListCheck title has been set with badges");

                    emitter.onComplete();
                }))
                .concatWith(Completable.timer(400L, TimeUnit.MILLISECONDS, Schedulers.newThread()))
                .andThen(eventInteractor.getComponentAttendeesCopy(componentId))
                .flatMap(list -> {
                    Logger.d(TAG, "attendeeListCheck component attendees copy has been copied");

                    // Reads the order type that updateOrder saved for componentId, so a reload
                    // keeps the order last chosen.
                    return Single.just(AttendeeHelper.getAttendeeListWithHeader(list, AttendeeHelper.getOrderType(componentId)));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateOrder(ArrayList<Attendee> attendees, int orderType) {
        addDisposable(Completable.create(emitter -> {
            AttendeeHelper.setOrderType(orderType, componentId);

            emitter.onComplete();
        }).andThen(Single.just(AttendeeHelper.getAttendeeListWithHeader(attendees, orderType)))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new AttendeeListObserver()));
    }

    //DB update functions
    private void executeBadgeListUpdate() {
        // Clearing first disposes any reload still waiting on its 750 ms timer, so a burst of
        // changes yields one reload. For example, three badge changes 200 ms apart leave only the
        // last timer, which fires 750 ms after the third change.
        clearBadgeCompositeDisposable();

        if (component != null) {
            long eventId = component.getEventId();
            String title = component.getName();

            addBadgeCompositeDisposable(
                    Completable.timer(750L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(eventInteractor.getEventBadges(realm, eventId))
                            .flatMap(results -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, results)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new FrameSingleObserver<ArrayList<Badge>>() {
                        // Combines the title captured before the timer with the freshly copied
                        // badges to rebuild the filter.
                        @Override
                        public void onSuccess(ArrayList<Badge> badges) {
                            super.onSuccess(badges);
                            ((AttendeeListView) AttendeeListPresenterImpl.this.view).setUpFilter(title, badges);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.e(AttendeeListPresenterImpl.this.TAG, "onError: ", e);
                        }
                    }));
        }
    }

    /**
     * synchronized so that two calls cannot both see null and register listeners on two different
     * result sets.
     */
    private synchronized void addChangeListener(RealmResults<Badge> results) {
        if (badgeRealmResults == null) {
            badgeRealmResults = results;
            badgeRealmResults.addChangeListener(new RealmChangeListener<RealmResults<Badge>>() {
                @Override
                public void onChange(@NonNull RealmResults<Badge> object) {
                    executeBadgeListUpdate();
                }
            });
        }
    }

    private void addBadgeCompositeDisposable(Disposable disposable) {
        if (badgeCompositeDisposable != null)
            badgeCompositeDisposable.add(disposable);
    }

    private void clearBadgeCompositeDisposable() {
        if (badgeCompositeDisposable != null)
            badgeCompositeDisposable.clear();
    }

    /**
     * Runs the base update, then schedules a delayed full reload so the list shows the changed
     * attendee.
     */
    @Override
    protected synchronized void updateAttendee(AttendeeItem attendeeItem) {
        super.updateAttendee(attendeeItem);

        executeAttendeeListUpdate();
    }

    /**
     * Uses the same debounce as the badge update, but on the base class's list-operations
     * disposables. Each call clears the waiting reload, waits 750 ms on the main thread and reruns
     * fetchAttendeeListTask. It then only refills the list, without the state changes and scroll
     * that AttendeeListObserver performs.
     */
    private void executeAttendeeListUpdate() {
        clearListOperationsDisposable();
        if (component != null) {
            addListOperationsDisposable(
                    Completable.timer(750L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(fetchAttendeeListTask(component))
                            .subscribeWith(new FrameSingleObserver<ArrayList<Attendee>>() {

                        @Override
                        public void onSuccess(ArrayList<Attendee> attendees) {
                            super.onSuccess(attendees);
                            ((AttendeeListView) AttendeeListPresenterImpl.this.view).fillItemList(attendees);
                        }
                    }));
        }
    }

    //remove realm listeners
    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(badgeRealmResults);
        badgeRealmResults = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Drops the badge listener before the base detach, so a later badge change cannot start
        // executeBadgeListUpdate for this presenter.
        removeChangeListener();

        super.detachView(retainInstance);
    }

    /**
     * The Guava EventBus delivers RemoveChangeListenerEvent here, which drops the badge listener
     * while the view stays attached.
     */
    @Subscribe
    public void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        removeChangeListener();
    }

    //update list on update events
    @Subscribe
    protected void handleUpdate(UpdateAttendeeListEvent updateAttendeeListEvent) {
        // The EventBus picks this overload or the one below by the event's class, and both lead to
        // the same debounced reload.
        Logger.d(TAG, "handleUpdate() called with: updateAttendeeListEvent = [" + updateAttendeeListEvent + "]");

        executeAttendeeListUpdate();
    }

    @Subscribe
    protected void handleUpdate(UpdateConnectionListEvent updateConnectionListEvent) {
        Logger.d(TAG, "handleUpdate() called with: updateConnectionListEvent = [" + updateConnectionListEvent + "]");

        executeAttendeeListUpdate();
    }

    /**
     * Handles a full load. onStart switches to the content and load-more states. On success it
     * shows the inner content, fills the list and scrolls to the top, and on failure it shows the
     * error state.
     */
    private class AttendeeListObserver extends WorkerDisposableSingleObserver<ArrayList<Attendee>> {

        private AttendeeListObserver() {
            super(AttendeeListPresenterImpl.this.view, true);
        }

        @Override
        protected void onStart() {
            Logger.d(TAG, "attendeeListCheck onStart() called");

            ((AttendeeListView) AttendeeListPresenterImpl.this.view).onContentState();
            ((AttendeeListView) AttendeeListPresenterImpl.this.view).onLoadMoreState();
        }

        @Override
        public void onSuccess(ArrayList<Attendee> attendees) {
            super.onSuccess(attendees);
            Logger.d(TAG, "attendeeListCheck onSuccess() called with: attendees = [" + attendees.size() + "]");

            ((AttendeeListView) AttendeeListPresenterImpl.this.view).onContentStateInner();
            ((AttendeeListView) AttendeeListPresenterImpl.this.view).fillItemList(attendees);
            ((AttendeeListView) AttendeeListPresenterImpl.this.view).scrollTop();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ((AttendeeListView) AttendeeListPresenterImpl.this.view).onErrorState();
        }
    }
}
