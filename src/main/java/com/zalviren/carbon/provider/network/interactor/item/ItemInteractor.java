package com.zalviren.carbon.provider.network.interactor.item;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The user's note, bookmark and rating of a list item, and contact requests to it.
 */
public interface ItemInteractor {

    Single<Item> updateNote(long eventId, long userId, long itemId, String note);

    Single<Item> updateBookmarkStatus(long eventId, long userId, long itemId, boolean bookmark);

    Single<Item> updateRate(long eventId, long userId, long itemId, RatingDetailItem ratingDetailItem);

    Completable itemContact(long eventId, long userId, long itemId);
}
