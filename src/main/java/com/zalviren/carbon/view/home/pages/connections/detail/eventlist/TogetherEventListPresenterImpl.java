package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventLandingFromConnectionEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's stored events in which the other user is a stored attendee of a component, as the
 * connections page matches its event filter. Built by its module with the interactors the page
 * works with.
 */
public class TogetherEventListPresenterImpl extends BaseListFragmentPresenterImpl<Event, TogetherEventListView> implements TogetherEventListPresenter {

    private final EventInteractor eventInteractor;
    private Realm realm;

    public TogetherEventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(TogetherEventListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void fetchEventList(long userId) {
        addDisposable(eventInteractor.getMyEvents(realm)
                .subscribeWith(new WorkerDisposableSingleObserver<RealmResults<RealmMyEvents>>(view, false) {
                    @Override
                    public void onSuccess(RealmResults<RealmMyEvents> realmMyEventsList) {
                        super.onSuccess(realmMyEventsList);
                        Set<Long> eventIds = new HashSet<>();
                        for (Attendee attendee : realm.where(Attendee.class).equalTo("user.id", userId).findAll()) {
                            Component component = attendee.getComponent(realm);
                            if (component != null) {
                                eventIds.add(component.getEventId());
                            }
                        }
                        ArrayList<Event> eventList = new ArrayList<>();
                        if (ListUtils.isListNotEmpty(realmMyEventsList)) {
                            List<Event> events = RealmInteractorImpl.copyArrayListProperties(realm, realmMyEventsList.get(0).getEvents());
                            for (Event event : events) {
                                if (eventIds.contains(event.getId())) {
                                    eventList.add(event);
                                }
                            }
                        }
                        view.fillItemList(eventList);
                    }
                }));
    }

    @Override
    public void openEvent(Event event) {
        eventBusManager.post(new OpenEventLandingFromConnectionEvent(event.getId()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
