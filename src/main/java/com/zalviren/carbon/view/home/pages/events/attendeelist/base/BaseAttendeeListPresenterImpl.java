/*
 * Shared presenter logic for attendee lists: three network interactors, a Realm opened on attach
 * and closed on detach, and the current component. executeAttendeeList records the component id
 * and reads that Component from the Realm. A subscriber for attendee update events redraws a
 * changed attendee when its component id matches, posting the row update to the main thread.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * Base of the attendee list presenters. The Realm is open while a view is attached; a changed
 * attendee of the component is redrawn in the list.
 */
public class BaseAttendeeListPresenterImpl<T, V extends BaseAttendeeListView<T>>
        extends BaseListFragmentPresenterImpl<T, V> implements BaseAttendeeListPresenter<T, V> {

    protected final EventInteractor eventInteractor;
    protected final AttendeeInteractor attendeeInteractor;
    protected final ConnectionInteractor connectionInteractor;
    /**
     * Open only between attachView and detachView; null after detach.
     */
    protected Realm realm;
    protected Component component;
    /**
     * Zero until executeAttendeeList runs; update events are matched against it.
     */
    protected long componentId;

    public BaseAttendeeListPresenterImpl(EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor,
                                         ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.attendeeInteractor = attendeeInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(V view, CompositeDisposable compositeDisposable) {
        // Each attach opens a Realm instance and detachView closes it, so attach and detach must
        // come in pairs.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeAttendeeList(long componentId) {
        this.componentId = componentId;
        // Reads through the Realm opened in attachView, so it must be called while a view is
        // attached.
        component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    @Subscribe
    protected void handleUpdateAttendeeEvent(UpdateAttendeeEvent updateAttendeeEvent) {
        final Attendee attendee = updateAttendeeEvent.getObject();
        // Events without an attendee, or for another component, are ignored.
        if (attendee != null && attendee.getComponentId() == componentId) {
            updateAttendee(new AttendeeItem(attendee));
        }
    }

    /**
     * Redraws the attendee's row.
     */
    @SuppressWarnings("unchecked")
    protected synchronized void updateAttendee(AttendeeItem attendeeItem) {
        // The view is checked before posting and again inside the posted task, because it can be
        // detached in between.
        if (view != null) {
            // The cast is unchecked, so this holds only when T is Attendee or a supertype of it.
            final T item = (T) attendeeItem.getAttendee();
            view.runOnMainThread(() -> {
                if (view != null) {
                    view.updateItem(item);
                }
            });
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detaches first; the Realm is then closed and cleared so a later attach opens a
        // fresh one.
        super.detachView(retainInstance);
        RealmInteractorImpl.closeRealmInstance(realm);
        realm = null;
    }
}
