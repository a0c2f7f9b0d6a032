package com.zalviren.carbon.view.home.pages.events.list.upcoming;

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
 * The user's upcoming and running events, the earliest first, from the list the splash screen
 * stored; a tap enters the event on the home screen.
 */
public class UpcomingEventListPresenterImpl extends BaseListFragmentPresenterImpl<Event, UpcomingEventListView> implements UpcomingEventListPresenter {

    private final EventInteractor eventInteractor;
    private Realm realm;

    public UpcomingEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(UpcomingEventListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeEventList() {
        addListOperationsDisposable(eventInteractor.getMyEvents(realm)
                .map(myEventsList -> myEventsList.isEmpty() ? new ArrayList<Event>()
                        : RealmInteractorImpl.copyArrayListProperties(realm, myEventsList.last().getEvents()))
                .flatMap(events -> EventHelper.getEventListDependsTime(false, events))
                .flatMap(EventHelper::orderEventList)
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
