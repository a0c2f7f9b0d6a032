/*
 * Reads the stored lists of the user's events from Realm and takes the events of the last list.
 * selectEvents, supplied by each subclass, picks and orders them, and the result goes to
 * view.fillItemList. The Realm instance is opened in attachView and closed in detachView, so
 * executeEventList depends on being called between the two. A tapped event is posted on the event
 * bus by id only.
 */
package com.zalviren.carbon.view.home.pages.events.list.base;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * The user's events from the list the splash screen stored, those the page shows in its order; a
 * tap enters the event on the home screen.
 */
public abstract class BaseEventListPresenterImpl<V extends BaseEventListView> extends BaseListFragmentPresenterImpl<Event, V>
        implements BaseEventListPresenter<V> {

    private final EventInteractor eventInteractor;
    /**
     * Opened on each attach and closed on each detach; it is null before the first attach.
     */
    private Realm realm;

    protected BaseEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    /**
     * The page's events of the stored list, in the page's order.
     */
    protected abstract Single<ArrayList<Event>> selectEvents(ArrayList<Event> events);

    @Override
    public void attachView(V view, CompositeDisposable compositeDisposable) {
        // Opened before super.attachView, so the instance exists before the base attach runs.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeEventList() {
        // With stored lists A then B, only B's events are used; with no stored list the chain
        // continues with an empty list, so the page still gets filled. The disposable is handed to
        // the base presenter through addListOperationsDisposable.
        addListOperationsDisposable(eventInteractor.getMyEvents(realm)
                .map(myEventsList -> myEventsList.isEmpty() ? new ArrayList<Event>()
                        : RealmInteractorImpl.copyArrayListProperties(realm, myEventsList.last().getEvents()))
                .flatMap(this::selectEvents)
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Event>>(view, false) {
                    @Override
                    public void onSuccess(ArrayList<Event> events) {
                        // super.onSuccess runs before the view gets the list.
                        super.onSuccess(events);
                        view.fillItemList(events);
                    }
                }));
    }

    @Override
    public void openEvent(Event event) {
        // Only the event's id goes into the posted message.
        eventBusManager.post(new OpenEventLandingInHomeActivityEvent(event.getId()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before super.detachView, pairing the open in attachView; another attach has to
        // happen before executeEventList can run again.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
