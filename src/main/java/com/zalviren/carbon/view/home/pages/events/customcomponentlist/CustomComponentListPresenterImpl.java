/*
 * Loads one component's items for the list page and reloads or patches them when the event bus
 * reports changes. attachView opens a Realm before the base attach, executeItemList queries
 * through the event interactor with it, and detachView closes it, so queries run between those two
 * calls. The last component id is kept so that a list update can repeat the same query. A
 * single-item update is applied to the shown row without any query.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The items of one component in their order, as stored with the event; shown again when the
 * event's items are stored anew.
 */
public class CustomComponentListPresenterImpl extends BaseListFragmentPresenterImpl<Item, CustomComponentListView> implements CustomComponentListPresenter {

    private final EventInteractor eventInteractor;
    /**
     * Opened in attachView and closed in detachView; the RealmResults passed to onSuccess come
     * from this instance.
     */
    private Realm realm;
    /**
     * Stays 0 until executeItemList runs, so an UpdateItemListEvent arriving before that reloads
     * component 0.
     */
    private long componentId;

    public CustomComponentListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(CustomComponentListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeItemList(long componentId) {
        this.componentId = componentId;
        addListOperationsDisposable(eventInteractor.getComponentItems(realm, componentId)
                .subscribeWith(new WorkerDisposableSingleObserver<RealmResults<Item>>(view, false) {
                    @Override
                    public void onSuccess(RealmResults<Item> items) {
                        super.onSuccess(items);
                        // The results go through copyArrayListProperties with the same open Realm
                        // before the view receives them.
                        view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, items));
                    }
                }));
    }

    @Subscribe
    protected void handleUpdate(UpdateItemListEvent updateItemListEvent) {
        executeItemList(componentId);
    }

    /**
     * A changed item (its note, bookmark, rating) takes its row's place, so it opens as it now is.
     */
    @Subscribe
    protected void handleUpdateListItemEvent(UpdateListItemEvent updateListItemEvent) {
        final Item item = updateListItemEvent.getObject();
        // A null item or a detached view drops the event; otherwise the row change is posted with
        // runOnMainThread, and the event's isRemoved flag goes along with the item.
        if (item != null && view != null) {
            view.runOnMainThread(() -> view.updateItem(item, updateListItemEvent.isRemoved()));
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Each attach opens a new instance, and this closes it before the base detach runs.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
