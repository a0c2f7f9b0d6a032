/*
 * Sends item note, bookmark, rating and contact requests through a lazily supplied item service,
 * then writes the exchange data the server returns onto the locally stored item. Each update first
 * resolves the service Single, takes the response's single emission with singleOrError, and passes
 * its exchange to handleItemExchange, which loads a detached copy of the item from the default
 * Realm by id. The rating path then also stores the full item from the response when the server
 * sends one. The contact call drops the response and reports only completion or failure.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.ItemService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

public class ItemInteractorImpl implements ItemInteractor {
    /**
     * A TAG string for class identification
     */
    protected final String TAG = ItemInteractorImpl.class.getSimpleName();

    /**
     * Every public method reaches the service through flatMap on this Single, so no request is
     * built until the Single emits a service.
     */
    private Single<ItemService> itemServiceSingle;

    /**
     * Constructor with service
     *
     * @param itemServiceSingle service
     */
    public ItemInteractorImpl(Single<ItemService> itemServiceSingle) {
        this.itemServiceSingle = itemServiceSingle;
    }

    @Override
    public Single<Item> updateNote(long eventId, final long userId, final long itemId, String note) {
        BaseNoteRequest request = new BaseNoteRequest();
        request.setNote(note);
        return itemServiceSingle.flatMap(itemService ->
                itemService.updateNote(eventId, userId, itemId, request).singleOrError())
                .flatMap(itemNoteResponse -> handleItemExchange(itemId, itemNoteResponse.getItemExchange()));
    }

    @Override
    public Single<Item> updateBookmarkStatus(long eventId, final long userId, final long itemId,
                                             boolean bookmark) {
        BaseBookmarkRequest request = new BaseBookmarkRequest();
        request.setBookmark(bookmark);
        return itemServiceSingle.flatMap(itemService ->
                itemService.updateBookmarkStatus(eventId, userId, itemId, request).singleOrError())
                .flatMap(bookmarkResponse -> handleItemExchange(itemId, bookmarkResponse.getItemExchange()));
    }

    @Override
    public Single<Item> updateRate(long eventId, long userId, final long itemId,
                                   RatingDetailItem ratingDetailItem) {
        BaseRateRequest request = new BaseRateRequest();
        // The cast to int truncates the user rating before it is sent.
        request.setRating((int) ratingDetailItem.getUserRating());
        request.setReview(ratingDetailItem.getUserReview());
        request.setRatingAnonymous(ratingDetailItem.isRateAnonymously());

        // handleItemExchange runs before the response item is checked, so the chain fails when the
        // item is not stored locally, even if the server returned one.
        return itemServiceSingle.flatMap(itemService ->
                itemService.updateRating(eventId, userId, itemId, request).singleOrError())
                .flatMap(bookmarkResponse -> handleItemExchange(itemId, bookmarkResponse.getItemExchange()).flatMap(item -> {
                    Item itemResponse = bookmarkResponse.getItem();
                    // When the response carries an item, it is given the same exchange and saved
                    // to Realm, and that saved item is what subscribers receive. Otherwise the
                    // item that handleItemExchange updated is returned.
                    if (itemResponse != null) {
                        itemResponse.setItemExchange(bookmarkResponse.getItemExchange());
                        return RealmInteractorImpl.copyToRealmOrUpdateAsync(itemResponse);
                    } else {
                        return Single.just(item);
                    }
                }));
    }

    @Override
    public Completable itemContact(long eventId, final long userId, final long itemId) {
        return itemServiceSingle.flatMap(itemService -> itemService.itemContact(eventId, userId, itemId).singleOrError()).ignoreElement();
    }

    /**
     * Loads a detached copy of the item by id and emits it. A null exchange leaves storage
     * untouched but still emits the item. A missing item ends in a NullPointerException error that
     * carries the id.
     */
    private Single<Item> handleItemExchange(long itemId, @Nullable ItemExchange itemExchange) {
        return Single.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, itemId);
                if (item != null) {
                    if (itemExchange != null) {
                        item.setItemExchange(itemExchange);
                        // The copy is detached, so changing it does not touch Realm. It must be
                        // written back here for the new exchange to persist.
                        RealmInteractorImpl.copyToRealmOrUpdateSync(item);
                    }
                    emitter.onSuccess(item);
                    // Returning here skips the error below. The try block still closes the Realm
                    // instance after the item has been emitted.
                    return;
                }
            }
            emitter.onError(new NullPointerException("item is null with id: " + itemId));
        });
    }
}
