package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * The user's past events, the latest first, from the list the splash screen stored; a tap enters
 * the event on the home screen.
 */
public class PastEventListPresenterImpl extends BaseListFragmentPresenterImpl<Event, PastEventListView> implements PastEventListPresenter {

    private final EventInteractor eventInteractor;
    private Realm realm;

    public PastEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(PastEventListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeEventList() {
        addListOperationsDisposable(eventInteractor.getMyEvents(realm)
                .map(myEventsList -> myEventsList.isEmpty() ? new ArrayList<Event>()
                        : RealmInteractorImpl.copyArrayListProperties(realm, myEventsList.last().getEvents()))
                .flatMap(events -> EventHelper.getEventListDependsTime(true, events))
                .flatMap(events -> EventHelper.orderEventList(events, true))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Event>>(view, false) {
                    @Override
                    public void onSuccess(ArrayList<Event> events) {
                        super.onSuccess(events);
                        view.fillItemList(events);
                    }
                }));
    }

    @Override
    public void openEvent(Event event) {
        eventBusManager.post(new OpenEventLandingInHomeActivityEvent(event.getId()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
