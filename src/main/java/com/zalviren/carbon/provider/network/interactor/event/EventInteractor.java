/*
 * Declares the event calls the app uses: loading and removing a whole event, badge and
 * hard-refresh checks that may load it again, following and unfollowing an event, app reviews,
 * single announcements, room lookups and reads of stored members. Methods taking a Realm run their
 * query on that Realm.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

/**
 * The events the user attends, loaded from the backend with every component and member and kept
 * in Realm; the Realm overloads read what is kept.
 */
public interface EventInteractor {

    Single<List<Event>> getMyEvents();

    Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm);

    /**
     * The same as the three-argument form with isHardRefresh false, so offline it may return the
     * stored event.
     */
    Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> onAsyncSetter);

    Single<Event> loadEventCompletely(long eventId, boolean isHardRefresh, OnAsyncSetter<EventProgress> onAsyncSetter);

    Completable removeEventCompletely(long eventId);

    /**
     * The boolean says whether the event was loaded again; the event is the reloaded one or the
     * stored one.
     */
    Single<Pair<Boolean, Event>> checkBadgeUpdate(long eventId, OnAsyncSetter<EventProgress> onAsyncSetter);

    Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> onAsyncSetter);

    Completable subscribeToEvent(long eventId);

    Completable unsubscribeFromEvent(long eventId);

    Completable sendAppReview(boolean willBeSent, String review);

    /**
     * Sends with no event id, taking trigger and time from the caller instead of the review
     * manager.
     */
    Completable sendAppReview(boolean response, String review, String triggerType, long submitTime);

    Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId);

    Single<String> getRoomId(String latitude, String longitude);

    Single<List<Session>> getComponentSessionsCopy(long componentId);

    Single<List<Attendee>> getComponentAttendeesCopy(long componentId);

    Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId);

    Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId);

    Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId);

    Single<RealmResults<LiveStream>> getComponentLiveStreamList(Realm realm, long componentId);

    /**
     * Returns a query rather than results, so a caller can add conditions and sort before running
     * it.
     */
    RealmQuery<Component> getComponentsQuery(Realm realm, long eventId);
}
