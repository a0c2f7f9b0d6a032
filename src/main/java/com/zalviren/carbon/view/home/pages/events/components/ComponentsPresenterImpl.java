/*
 * Keeps one Realm instance for as long as a view is attached: attachView opens it,
 * executeComponents reads from it and detachView closes it. Loading sorts the event's components
 * and hands them to the view's list. Opening a component only posts an event carrying the
 * component's type id and id.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.OpenComponentDetailEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * Lists the event's visible components in their order; a tap opens the component on the event
 * landing page, which listens for OpenComponentDetailEvent.
 */
public class ComponentsPresenterImpl extends BaseListFragmentPresenterImpl<Component, ComponentsView> implements ComponentsPresenter {

    private final EventInteractor eventInteractor;
    /**
     * Null until attachView runs, and still pointing at the closed instance after detachView.
     */
    private Realm realm;

    public ComponentsPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(ComponentsView view, CompositeDisposable compositeDisposable) {
        // Each attachView opens one Realm reference, which the matching detachView closes, so the
        // two calls must stay paired.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeComponents(long eventId) {
        // Sorts the event's component query by the orderValue field, ascending as Realm's
        // sort(String) does by default. The results pass through copyArrayListProperties before
        // they reach the view.
        view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm,
                eventInteractor.getComponentsQuery(realm, eventId).sort("orderValue").findAll()));
    }

    @Override
    public void openComponent(Component component) {
        eventBusManager.post(new OpenComponentDetailEvent(component.getTypeId(), component.getId()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closes the Realm before the base detach runs. After this, executeComponents has no open
        // Realm to read until the next attach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
