/*
 * Checks ItemInteractorImpl on item 1101 of component 105 in event 10: bookmark, note and rating
 * are each sent to the backend and kept on the stored item's exchange, and itemContact succeeds
 * for item 1102 but is refused for 1101.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;

import org.junit.Test;

import io.realm.Realm;
import retrofit2.HttpException;

public class ItemInteractorImplTest extends NetworkTestBase {

    @Test
    public void bookmarkNoteAndRatingOfAnItemAreKept() {
        signIn(ADA, ADA_PASSWORD);
        // Loading the event first puts item 1101 into Realm before the updates are made.
        await(eventInteractor().loadEventCompletely(10, null));
        ItemInteractorImpl interactor = new ItemInteractorImpl(service(CarbonNetworkManager::getItemService));

        await(interactor.updateBookmarkStatus(10, 105, 1101, true));
        await(interactor.updateNote(10, 105, 1101, "visit booth 4"));
        RatingDetailItem rating = new RatingDetailItem();
        rating.setUserRating(5f);
        Item rated = await(interactor.updateRate(10, 105, 1101, rating));

        // With one rating of 5 the average is 5.
        assertEquals(5f, rated.getAverageRating(), 0f);
        try (Realm realm = Realm.getDefaultInstance()) {
            Item stored = realm.where(Item.class).equalTo("id", 1101L).findFirst();
            assertTrue(stored.getItemExchange().isBookmarked());
            assertEquals("visit booth 4", stored.getItemExchange().getNote());
            assertEquals(5f, stored.getItemExchange().getRating(), 0f);
        }

        await(interactor.itemContact(10, 105, 1102));
        // Item 1101 is answered with 409, while 1102 above succeeded.
        assertEquals(409, ((HttpException) error(interactor.itemContact(10, 105, 1101))).code());
    }
}
