/*
 * Opens a rating screen for a session or an item whose ids arrive as intent extras, with -1
 * meaning no id. It loads both entities from the default Realm and builds a RatingDetailItem from
 * the owning component's review flags and any earlier rating by the user. It then hosts a
 * RatingDetailFragment that holds that item and both entities. When nothing can be rated it
 * finishes instead. The nested Builder writes the same extras that initExtras reads back.
 */
package com.zalviren.carbon.view.rating;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

import io.realm.Realm;

public class RatingDetailActivity extends SimpleActivity {

    /**
     * Both ids stay -1 unless the extras carry a value; -1 is the marker for "not given".
     */
    private long sessionId;
    private long itemId;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_rating_detail;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // Keys and defaults must match Builder.addExtras, or the ids read back as -1 and the
        // screen closes.
        sessionId = extras.getLong("sessionId", -1);
        itemId = extras.getLong("itemId", -1);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Enters when at least one id was given; for example, sessionId 12 and itemId -1 still
        // runs both lookups, and the item lookup gets -1.
        if (sessionId > -1 || itemId > -1) {
            // The try-with-resources block closes the Realm when it ends, including on the early
            // return below.
            try (Realm realm = Realm.getDefaultInstance()) {
                Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId);
                Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, itemId);
                RatingDetailItem ratingDetailItem = null;

                // The session is checked first, so when both resolve, the item's component and
                // exchange are never read for the rating data, although both entities still go to
                // the fragment.
                if (session != null) {  // Session
                    Component component = session.getComponent();
                    // Without a component, ratingDetailItem stays null and the activity finishes
                    // below.
                    if (component != null) {
                        // Copy the review and anonymous review flags to RatingDetailItem
                        ratingDetailItem = new RatingDetailItem();
                        ratingDetailItem.setReviewEnabled(component.isReviewEnabled());
                        ratingDetailItem.setRateAnonymouslyEnabled(component.isAnonymousReviewEnabled());

                        // The exchange holds the user's earlier rating; when it is absent, the
                        // rating, review and anonymity fields keep RatingDetailItem's own
                        // defaults.
                        SessionExchange sessionExchange = session.getSessionExchange();
                        if (sessionExchange != null) {
                            ratingDetailItem.setUserRating(sessionExchange.getRating());
                            ratingDetailItem.setUserReview(sessionExchange.getReview());
                            ratingDetailItem.setRateAnonymously(sessionExchange.isRatingAnonymous());
                        }
                    }
                } else if (item != null) {  // Item
                    Component component = item.getComponent();
                    if (component != null) {
                        // Copy the review and anonymous review flags to RatingDetailItem
                        ratingDetailItem = new RatingDetailItem();
                        ratingDetailItem.setReviewEnabled(component.isReviewEnabled());
                        ratingDetailItem.setRateAnonymouslyEnabled(component.isAnonymousReviewEnabled());

                        ItemExchange itemExchange = item.getItemExchange();
                        if (itemExchange != null) {
                            ratingDetailItem.setUserRating(itemExchange.getRating());
                            ratingDetailItem.setUserReview(itemExchange.getReview());
                            ratingDetailItem.setRateAnonymously(itemExchange.isRatingAnonymous());
                        }
                    }
                }

                // Non-null only when an entity with a component was found.
                if (ratingDetailItem != null) {
                    RatingDetailFragment fragment = new RatingDetailFragment.Builder()
                            .ratingDetailItem(ratingDetailItem)
                            .item(item)
                            .session(session)
                            .build();
                    replaceFragment(R.id.frame_rating_detail, fragment);
                    return;  // avoid finish activity
                }
            }
        }
        // Reached when both ids are -1, when neither entity is found, or when the found entity has
        // no component.
        finishActivity();  // nothing to rate
    }

    /**
     * Collects the ids to put into the launch intent; an id that is never set is sent as -1.
     */
    public static class Builder extends BaseActivity.CoreBuilder<Builder, RatingDetailActivity> {

        private long sessionId = -1;
        private long itemId = -1;

        public Builder() {
        }

        public Builder sessionId(long sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder itemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        @Override
        protected Class<RatingDetailActivity> initClass() {
            return RatingDetailActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // The superclass extras are added first, then the two ids under the keys initExtras
            // reads.
            intent = super.addExtras(intent);
            intent.putExtra("sessionId", sessionId);
            intent.putExtra("itemId", itemId);
            return intent;
        }
    }
}
