/*
 * Each action sends the event id together with the item's component id and item id to the item
 * interactor. Note and bookmark calls return the updated item and share ItemUpdateObserver. A
 * contact call returns no item, so on completion it only shows a confirmation snackbar. Every
 * subscription is registered with addDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * The user's note and bookmark of the item and contact requests to it, through the item
 * interactor, which is given the item's component id. A changed item is shown and posted to the
 * lists.
 */
public class CustomDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<CustomDetailView> implements CustomDetailPresenter {

    private final ItemInteractor itemInteractor;

    public CustomDetailPresenterImpl(ItemInteractor itemInteractor) {
        this.itemInteractor = itemInteractor;
    }

    @Override
    public void updateNote(long eventId, Item item, String note) {
        addDisposable(itemInteractor.updateNote(eventId, item.getComponentId(), item.getId(), note)
                .subscribeWith(new ItemUpdateObserver()));
    }

    @Override
    public void updateBookmarkStatus(long eventId, Item item, boolean bookmark) {
        addDisposable(itemInteractor.updateBookmarkStatus(eventId, item.getComponentId(), item.getId(), bookmark)
                .subscribeWith(new ItemUpdateObserver()));
    }

    @Override
    public void itemContact(long eventId, Item item) {
        addDisposable(itemInteractor.itemContact(eventId, item.getComponentId(), item.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a completed request reaches here; since nothing comes back, the
                        // snackbar is the only visible result.
                        view.showSnackbar(R.string.contact_success_message);
                    }
                }));
    }

    /**
     * Inner class, so it reads the presenter's current view when constructed; a new observer is
     * made for each request.
     */
    private class ItemUpdateObserver extends WorkerDisposableSingleObserver<Item> {

        ItemUpdateObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(Item item) {
            super.onSuccess(item);
            // The page gets the item first, then the event bus carries it to subscribers such as
            // CustomComponentListPresenterImpl.handleUpdateListItemEvent, so the list row matches.
            view.updateItem(item);
            eventBusManager.post(new UpdateListItemEvent(item));
        }
    }
}
