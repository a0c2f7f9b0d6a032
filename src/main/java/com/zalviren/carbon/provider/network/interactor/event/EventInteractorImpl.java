/*
 * Works as a pipeline from EventService to Realm: each backend call reaches the service through
 * eventServiceSingle, its response is written in a Realm transaction, and open screens are told to
 * redraw through the event bus. loadEventCompletely fetches the event and its component list and
 * stores them. It then fetches components one at a time in list order, storing each one's members
 * before the next request, and ends with the badges. checkBadgeUpdate, checkHardRefresh and the
 * realtime callbacks all lead into it or into reloadComponent. Offline errors fall back to what
 * Realm holds where a stored copy exists. The current user's id keys the RealmMyEvents row, so the
 * methods touching that row need a signed-in user.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Review;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.BadgeUpdateProgressEvent;
import com.zalviren.carbon.model.event.EventLoadingEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateComponentEvent;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.request.ReviewRequest;
import com.zalviren.carbon.model.request.RoomRequest;
import com.zalviren.carbon.model.response.ComponentResponse;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.EventService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the user's events from the backend and keeps them in Realm. An event is loaded
 * completely: the event, its components, every component's members (sessions, items, attendees,
 * announcements, web items, live streams, wall posts, social accounts, maps, regions) and its
 * badges; only then is it marked successfully loaded. A stored event keeps the "inside" flag the
 * app set on it. With init, subscribing to an event also listens to its realtime nodes and
 * reloads what they announce.
 */
public class EventInteractorImpl implements EventInteractor {

    protected static final String TAG = EventInteractorImpl.class.getSimpleName();

    /**
     * Realtime nodes of an event's members, under "event_dependent/<eventId>"; their items carry
     * the component id whose members are reloaded.
     */
    private static final String[] MEMBER_NODES = {"session", "item", "attendee", "announcement", "post"};
    /**
     * Parallel to MEMBER_NODES: the class at index i is the model of the node at index i, and
     * subscribeToEvent indexes both with the length of MEMBER_NODES, so the two arrays must keep
     * the same order and length.
     */
    private static final Class<?>[] MEMBER_CLASSES = {Session.class, Item.class, Attendee.class, Announcement.class, Post.class};

    private final SessionManager sessionManager;
    private final RealmInteractor realmInteractor;
    private final Single<EventService> eventServiceSingle;
    private final RealTimeManager realTimeManager;
    private final CarbonReviewManager reviewManager;
    /**
     * When false, subscribeToEvent only tells the backend; no realtime listener is added.
     */
    private final boolean initListeners;

    public EventInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                               Single<EventService> eventServiceSingle, RealTimeManager realTimeManager,
                               CarbonReviewManager reviewManager) {
        // Listeners are off unless the six-argument constructor asks for them.
        this(sessionManager, realmInteractor, eventServiceSingle, realTimeManager, reviewManager, false);
    }

    public EventInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                               Single<EventService> eventServiceSingle, RealTimeManager realTimeManager,
                               CarbonReviewManager reviewManager, boolean initListeners) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.eventServiceSingle = eventServiceSingle;
        this.realTimeManager = realTimeManager;
        this.reviewManager = reviewManager;
        this.initListeners = initListeners;
    }

    /**
     * Read afresh on every call, never cached, and static so the static helpers such as
     * getStoredBadgeIds can use it.
     */
    private static User getUser() {
        return SessionManager.getCurrentUser();
    }

    // region events from the backend

    @Override
    public Single<List<Event>> getMyEvents() {
        // storeMyEvents runs as a map step, so the stored list is replaced before the caller gets
        // the events.
        return eventServiceSingle.flatMap(service -> service.getMyEvents().singleOrError())
                .map(response -> storeMyEvents(response.getEvents()))
                .onErrorResumeNext(throwable -> {
                    // Offline, the events stored at the last fetch are returned.
                    if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                        // The Realm is closed by try-with-resources, so the events are copied out
                        // before it closes; managed objects would be unusable afterwards.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            RealmMyEvents myEvents = realm.where(RealmMyEvents.class).equalTo("id", getUser().getId()).findFirst();
                            if (myEvents != null) {
                                return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, myEvents.getEvents()));
                            }
                        }
                    }
                    // Any other error, or an offline one with no stored list for the user, reaches
                    // the caller.
                    return Single.error(throwable);
                });
    }

    /**
     * Replaces the user's event list. Events already stored keep their inside and loaded flags.
     */
    private List<Event> storeMyEvents(List<Event> events) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RealmList<Event> list = new RealmList<>();
                    for (Event event : events) {
                        // The fetched object holds only what the backend sent; without copying the
                        // two app-side flags, copyToRealmOrUpdate would overwrite the stored ones
                        // with whatever the fetched object carries.
                        Event stored = realm.where(Event.class).equalTo("id", event.getId()).findFirst();
                        if (stored != null) {
                            event.setInside(stored.isInside());
                            event.setSuccessfullyLoaded(stored.isSuccessfullyLoaded());
                        }
                        list.add(event);
                    }
                    // A new row with the same user id replaces the whole list, so events the
                    // backend dropped leave the list, while their Event rows and members stay in
                    // Realm.
                    RealmMyEvents myEvents = new RealmMyEvents();
                    myEvents.setId(getUser().getId());
                    myEvents.setEvents(list);
                    realm.copyToRealmOrUpdate(myEvents);
                }
            });
        }
        // These are the unmanaged fetched objects, now carrying the copied flags.
        return events;
    }

    @Override
    public Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm) {
        // The query runs on subscription against the caller's Realm, so it must be subscribed on
        // that Realm's thread; the results stay live while the Realm is open.
        return Single.create(emitter -> emitter.onSuccess(realm.where(RealmMyEvents.class)
                .equalTo("id", getUser().getId())
                .findAll()));
    }

    @Override
    public Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> onAsyncSetter) {
        return loadEventCompletely(eventId, false, onAsyncSetter);
    }

    /**
     * Progress goes to the setter after the event and after each component (step n of components +
     * 2), and 100 at the end. Offline, a load that is not a hard refresh returns the stored event;
     * a hard refresh fails, as its stored event may be gone.
     */
    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean isHardRefresh, OnAsyncSetter<EventProgress> onAsyncSetter) {
        // Three requests in a row: the event, then its component list, then each component;
        // nothing is stored until the first two have both succeeded.
        return eventServiceSingle.flatMap(service -> service.getEvent(eventId).singleOrError()
                .flatMap(eventResponse -> service.getComponents(eventId).singleOrError()
                        .flatMap(componentsResponse -> {
                            final Event event = eventResponse.getEvent();
                            final List<Component> components = componentsResponse.getComponents();
                            // One step for the event, one per component and one for the badges:
                            // with three components steps is 5, so progress goes 20 after the
                            // event, then 40, 60, 80, and 100 after the badges.
                            final int steps = components.size() + 2;
                            // An array so the doOnNext lambda can increment it; a plain local
                            // captured by a lambda must stay effectively final.
                            final int[] done = {1};
                            // Stored as not yet loaded before any component request, so a load
                            // that fails midway leaves the event marked unloaded until a later
                            // load reaches finishEvent.
                            storeEvent(event, components);
                            publishProgress(onAsyncSetter, event, done[0], steps);
                            return Observable.fromIterable(components)
                                    .concatMapSingle(component -> service.getComponent(eventId, component.getId()).singleOrError())
                                    .doOnNext(componentResponse -> {
                                        // Each component is stored as soon as it arrives; if a
                                        // later request fails, the members of the earlier
                                        // components are already replaced.
                                        storeComponentMembers(eventId, componentResponse);
                                        publishProgress(onAsyncSetter, event, ++done[0], steps);
                                    })
                                    .ignoreElements()
                                    .andThen(service.getBadges(eventId).singleOrError())
                                    .map(badgeResponse -> {
                                        Event loaded = finishEvent(event, badgeResponse.getBadges());
                                        publishProgress(onAsyncSetter, loaded, steps, steps);
                                        return loaded;
                                    });
                        })))
                .onErrorResumeNext(throwable -> {
                    if (!isHardRefresh && OfflineErrorManager.checkIfOfflineError(throwable)) {
                        // getStoredEvent gives null for an event never stored, and then the
                        // offline error goes on to the caller.
                        Event stored = getStoredEvent(eventId);
                        if (stored != null) {
                            return Single.just(stored);
                        }
                    }
                    return Single.error(throwable);
                });
    }

    private static void publishProgress(@Nullable OnAsyncSetter<EventProgress> onAsyncSetter, Event event, int done, int steps) {
        if (onAsyncSetter != null) {
            // Integer division truncates: step 1 of 3 reports 33; the third argument is the raw
            // step count.
            onAsyncSetter.onObjectResult(new EventProgress(event, done * 100 / steps, done));
        }
    }

    @Nullable
    private static Event getStoredEvent(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Copied out because the Realm closes on return and a managed object could not be read
            // after that.
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
        }
    }

    /**
     * Stores the event, not yet loaded, with its components; components the backend no longer
     * lists go with their members. The event joins the user's event list if it is not there.
     */
    private void storeEvent(Event event, List<Component> components) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    Event stored = realm.where(Event.class).equalTo("id", event.getId()).findFirst();
                    // The inside flag survives the reload, while the loaded flag is reset and set
                    // again only by finishEvent.
                    event.setInside(stored != null && stored.isInside());
                    event.setSuccessfullyLoaded(false);
                    // The managed copy is what is checked for and added to the user's event list
                    // below.
                    Event managedEvent = realm.copyToRealmOrUpdate(event);

                    Set<Long> componentIds = new HashSet<>();
                    for (Component component : components) {
                        componentIds.add(component.getId());
                    }
                    // Iterated over an ArrayList snapshot because deleting components changes the
                    // live RealmResults while the loop runs.
                    for (Component component : new ArrayList<>(realm.where(Component.class).equalTo("eventId", event.getId()).findAll())) {
                        if (!componentIds.contains(component.getId())) {
                            removeComponentWithItsMembers(realm, component.getId());
                        }
                    }
                    // Upserted after the removal pass, so every component the backend lists ends
                    // up stored even if it is new.
                    realm.copyToRealmOrUpdate(components);

                    // Created when missing, so loading an event for a user with no stored list
                    // still adds it there.
                    RealmMyEvents myEvents = realm.where(RealmMyEvents.class).equalTo("id", getUser().getId()).findFirst();
                    if (myEvents == null) {
                        myEvents = new RealmMyEvents();
                        myEvents.setId(getUser().getId());
                        myEvents = realm.copyToRealmOrUpdate(myEvents);
                    }
                    // The contains check keeps a reload from adding the same event twice.
                    if (!myEvents.getEvents().contains(managedEvent)) {
                        myEvents.getEvents().add(managedEvent);
                    }
                }
            });
        }
    }

    /**
     * Replaces the component's members with the fetched ones. Attendees are linked to the stored
     * connection with their user, as ConnectionInteractorImpl links them; posts keep their
     * reported flag. The session, attendee, announcement and item lists showing load again.
     */
    private static void storeComponentMembers(long eventId, ComponentResponse response) {
        final long componentId = response.getComponent().getId();
        // Done before the transaction opens, while the component's stored posts still exist;
        // removeMembers deletes them inside it.
        final List<Post> posts = new ArrayList<>();
        if (response.getPosts() != null) {
            for (Post post : response.getPosts()) {
                posts.add(EventHelper.updatePostFromRealm(post, eventId));
            }
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    realm.copyToRealmOrUpdate(response.getComponent());
                    // Delete then insert: members the backend no longer sends disappear, and a
                    // null list in the response leaves that kind empty for the component, since
                    // store skips nulls.
                    removeMembers(realm, componentId);
                    store(realm, response.getSessions());
                    store(realm, response.getItems());
                    if (response.getAttendees() != null) {
                        for (Attendee attendee : response.getAttendees()) {
                            // Attendees without a user keep whatever connection they came with;
                            // for the rest, findFirst yields null when no connection to that user
                            // is stored, which clears the link.
                            User user = attendee.getUser();
                            if (user != null) {
                                attendee.setConnection(realm.where(Connection.class).equalTo("user.id", user.getId()).findFirst());
                            }
                        }
                    }
                    store(realm, response.getAttendees());
                    store(realm, response.getAnnouncements());
                    store(realm, response.getWebItems());
                    store(realm, response.getLiveStreams());
                    store(realm, posts);
                    store(realm, response.getSocialAccounts());
                    store(realm, response.getMaps());
                    store(realm, response.getRegions());
                    store(realm, response.getQrItems());
                }
            });
        }
        // Posted after the transaction has committed, so screens that reload on these events read
        // the new members.
        BasePresenterImpl.getEventBusManager().post(new UpdateSessionListEvent());
        BasePresenterImpl.getEventBusManager().post(new UpdateAttendeeListEvent());
        BasePresenterImpl.getEventBusManager().post(new UpdateAnnouncementListEvent());
        BasePresenterImpl.getEventBusManager().post(new UpdateItemListEvent());
    }

    private static <T extends RealmModel> void store(Realm realm, @Nullable List<T> list) {
        // A null list is skipped, so the caller need not check each response field.
        if (list != null) {
            realm.copyToRealmOrUpdate(list);
        }
    }

    /**
     * Stores the event's badges and marks it successfully loaded; returns a copy of what is stored.
     */
    private Event finishEvent(Event event, List<Badge> badges) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Updated in place, so the attendees stored with the event keep their badges;
                    // only badges the event no longer has are deleted.
                    Set<Long> badgeIds = new HashSet<>();
                    // With null badges the id set stays empty and every badge stored for the event
                    // is deleted below; with badges 1 and 2 fetched and 1, 2, 3 stored, only 3
                    // goes.
                    if (badges != null) {
                        for (Badge badge : badges) {
                            badgeIds.add(badge.getId());
                        }
                        realm.copyToRealmOrUpdate(badges);
                    }
                    // A snapshot again, as deleting changes the live results.
                    for (Badge stored : new ArrayList<>(realm.where(Badge.class).equalTo("eventId", event.getId()).findAll())) {
                        if (!badgeIds.contains(stored.getId())) {
                            realm.where(Badge.class).equalTo("id", stored.getId()).findAll().deleteAllFromRealm();
                        }
                    }
                    Event stored = realm.where(Event.class).equalTo("id", event.getId()).findFirst();
                    if (stored != null) {
                        // Set on the managed row inside the same transaction, so badges and the
                        // loaded flag commit together.
                        stored.setSuccessfullyLoaded(true);
                    }
                }
            });
            // Read after the commit, so the copy carries the loaded flag and is detached from the
            // Realm closed on return.
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, event.getId());
        }
    }

    @Override
    public Completable removeEventCompletely(long eventId) {
        // Nothing happens until subscription; the deletes then run on the subscribing thread in
        // one transaction, so either all of them commit or none does.
        return Completable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        // Components go first with their members, while the eventId query still
                        // finds them; badges and list entries follow, and the Event row goes last.
                        for (Component component : new ArrayList<>(realm.where(Component.class).equalTo("eventId", eventId).findAll())) {
                            removeComponentWithItsMembers(realm, component.getId());
                        }
                        realm.where(Badge.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
                        // Every RealmMyEvents row loses the event, not only the current user's.
                        for (RealmMyEvents myEvents : realm.where(RealmMyEvents.class).findAll()) {
                            myEvents.getEvents().removeIf(event -> event.getId() == eventId);
                        }
                        realm.where(Event.class).equalTo("id", eventId).findAll().deleteAllFromRealm();
                    }
                });
            }
            emitter.onComplete();
        });
    }

    /**
     * Deletes a component the backend removed, with its members and their reminders, and
     * announces it with a removal UpdateComponentEvent.
     */
    public static Completable removeComponentWithItsMembersGlobal(long componentId) {
        return Completable.create(emitter -> {
            Component removed;
            try (Realm realm = Realm.getDefaultInstance()) {
                // The copy is taken before the deletes, so the bus event still has the component's
                // data after its rows are gone.
                removed = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
                // Reminders are removed while the sessions still exist to give their ids; the
                // sessions go in the transaction after.
                for (Session session : realm.where(Session.class).equalTo("componentId", componentId).findAll()) {
                    ReminderHelper.deleteReminder(session.getId(), null, componentId);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        removeComponentWithItsMembers(realm, componentId);
                    }
                });
            }
            // No bus event when the component was never stored.
            if (removed != null) {
                BasePresenterImpl.getEventBusManager().post(new UpdateComponentEvent(removed, true, false));
            }
            emitter.onComplete();
        });
    }

    /**
     * Must run inside a write transaction. Linked users and connections stay: others share them.
     */
    private static void removeComponentWithItsMembers(Realm realm, long componentId) {
        // Members are removed before the component row, each kind found by its componentId.
        removeMembers(realm, componentId);
        realm.where(Component.class).equalTo("id", componentId).findAll().deleteAllFromRealm();
    }

    /**
     * Must cover every kind storeComponentMembers stores: a kind stored there but not deleted here
     * would keep rows the backend dropped, and removeEventCompletely would leave them behind.
     */
    private static void removeMembers(Realm realm, long componentId) {
        realm.where(Session.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(Item.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(Attendee.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(Announcement.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(WebItem.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(LiveStream.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(Post.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(SocialAccount.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(Map.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(Region.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
        realm.where(QrItem.class).equalTo("componentId", componentId).findAll().deleteAllFromRealm();
    }

    /**
     * The backend shows each user the event as their badges allow. When the user's badges there
     * differ from the stored ones, the event is loaded again: (true, loaded event); otherwise
     * (false, stored event).
     */
    @Override
    public Single<Pair<Boolean, Event>> checkBadgeUpdate(long eventId, OnAsyncSetter<EventProgress> onAsyncSetter) {
        return eventServiceSingle.flatMap(service -> service.getMyBadges(eventId).singleOrError())
                .flatMap(response -> {
                    // A null badge list counts as no badges; it then matches a user with no stored
                    // badges in the event, so nothing reloads.
                    Set<Long> remote = new HashSet<>();
                    if (response.getBadges() != null) {
                        for (Badge badge : response.getBadges()) {
                            remote.add(badge.getId());
                        }
                    }
                    // Set equality ignores order: fetched 5, 3 and stored 3, 5 match and the
                    // stored event comes back, while fetched 5 alone against stored 3, 5 reloads.
                    if (remote.equals(getStoredBadgeIds(eventId))) {
                        // getStoredEvent may be null for an event never stored, so the pair can
                        // hold null.
                        return Single.just(Pair.create(false, getStoredEvent(eventId)));
                    }
                    // Posted before the reload request is made.
                    BasePresenterImpl.getEventBusManager().post(new BadgeUpdateProgressEvent());
                    // A hard refresh, so offline the error reaches the caller instead of a stale
                    // stored event.
                    return loadEventCompletely(eventId, true, onAsyncSetter)
                            .map(event -> Pair.create(true, event));
                });
    }

    private static Set<Long> getStoredBadgeIds(long eventId) {
        Set<Long> badgeIds = new HashSet<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Every attendee row of the current user, across all events; the component lookup
            // keeps those whose component belongs to this event and skips rows whose component is
            // not stored.
            for (Attendee attendee : realm.where(Attendee.class).equalTo("user.id", getUser().getId()).findAll()) {
                Component component = realm.where(Component.class).equalTo("id", attendee.getComponentId()).findFirst();
                if (component != null && component.getEventId() == eventId) {
                    for (Badge badge : attendee.getBadges()) {
                        badgeIds.add(badge.getId());
                    }
                }
            }
        }
        return badgeIds;
    }

    /**
     * When the backend says the event changed too much to update in place, the event is loaded
     * again completely; emits whether it was.
     */
    @Override
    public Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> onAsyncSetter) {
        // A true answer reloads as a hard refresh, so offline the reload fails rather than
        // returning the stored event.
        return eventServiceSingle.flatMap(service -> service.checkHardRefresh(eventId).singleOrError())
                .flatMap(response -> response.isHardRefresh()
                        ? loadEventCompletely(eventId, true, onAsyncSetter).map(event -> true)
                        : Single.just(false));
    }

    // endregion

    // region realtime

    /**
     * Tells the backend the user follows the event and, with init, listens to the event's
     * component node and its members' nodes.
     */
    @Override
    public Completable subscribeToEvent(long eventId) {
        // The backend subscribe comes first; the listeners are added only after it succeeds, and
        // if it fails none are.
        Completable subscription = eventServiceSingle.flatMap(service -> service.subscribe(eventId).singleOrError())
                .ignoreElement();
        if (!initListeners) {
            return subscription;
        }
        // Deferred so the user and database reference are read when the subscription succeeds, not
        // when this method is called.
        return subscription.andThen(Completable.defer(() -> {
            User user = getUser();
            DatabaseReference root = realTimeManager.getDatabaseReference();
            List<Completable> listeners = new ArrayList<>();
            // On the event's component node, one callback reloads the whole event and the other
            // only the component whose id the realtime item carries.
            listeners.add(RealTimeManager.addItemChangeListenersCompletable(
                    root.child("event").child(String.valueOf(eventId)).child("component"),
                    Component.class,
                    new OnAsyncGetter<Completable, RealTime>() {
                        @Override
                        public Completable onGet(RealTime realTime) {
                            return reloadEvent(eventId);
                        }
                    },
                    new OnAsyncGetter<Completable, RealTime>() {
                        @Override
                        public Completable onGet(RealTime realTime) {
                            return reloadComponent(eventId, realTime.getId());
                        }
                    },
                    user,
                    false));
            for (int i = 0; i < MEMBER_NODES.length; i++) {
                // One getter for both callbacks of a member node: either way, the component named
                // by the item's componentId is fetched again.
                OnAsyncGetter<Completable, RealTime> reload = new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(RealTime realTime) {
                        return reloadComponent(eventId, realTime.getComponentId());
                    }
                };
                // Index i pairs the node name with its model class.
                listeners.add(RealTimeManager.addItemChangeListenersCompletable(
                        root.child("event_dependent").child(String.valueOf(eventId)).child(MEMBER_NODES[i]),
                        castModel(MEMBER_CLASSES[i]), reload, reload, user, false));
            }
            // The merged Completable ends only when every listener Completable ends, and fails on
            // the first error.
            return Completable.merge(listeners);
        }));
    }

    @SuppressWarnings("unchecked")
    private static Class<RealmModel> castModel(Class<?> modelClass) {
        // Only the static type changes; no check happens at run time.
        return (Class<RealmModel>) modelClass;
    }

    /**
     * The event's component list changed: the landing shows its loading popup while the event is
     * loaded again.
     */
    private Completable reloadEvent(long eventId) {
        // fromAction posts when the Completable is subscribed, and the popup gets the stored
        // event, which may be null if none is stored. The reload reports no progress and, offline,
        // returns the stored event.
        return Completable.fromAction(() -> BasePresenterImpl.getEventBusManager().post(new EventLoadingEvent(getStoredEvent(eventId))))
                .andThen(loadEventCompletely(eventId, null).ignoreElement());
    }

    private Completable reloadComponent(long eventId, long componentId) {
        // Only this component's members are refetched and replaced; the event, its component list,
        // badges and loaded flag stay as stored.
        return eventServiceSingle.flatMap(service -> service.getComponent(eventId, componentId).singleOrError())
                .doOnSuccess(response -> storeComponentMembers(eventId, response))
                .ignoreElement();
    }

    @Override
    public Completable unsubscribeFromEvent(long eventId) {
        // Local listeners are removed before the backend call, so they are gone even when
        // unsubscribe fails.
        return Completable.fromAction(() -> RealTimeManager.removeChildEventReferences(eventId))
                .andThen(eventServiceSingle.flatMap(service -> service.unsubscribe(eventId).singleOrError()))
                .ignoreElement();
    }

    // endregion

    // region other backend calls

    /**
     * The review the prompt collected: a yes or no and the typed feedback, with the event, trigger
     * and time the review manager keeps.
     */
    @Override
    public Completable sendAppReview(boolean willBeSent, String review) {
        // An id of zero or less means no event and is sent as null.
        long eventId = reviewManager.getEventId();
        return sendReview(willBeSent, review, eventId > 0 ? eventId : null, reviewManager.getTriggerType(),
                reviewManager.getSubmitTime());
    }

    @Override
    public Completable sendAppReview(boolean response, String review, String triggerType, long submitTime) {
        return sendReview(response, review, null, triggerType, submitTime);
    }

    private Completable sendReview(boolean liked, String comment, @Nullable Long eventId, String triggerType, long submitTime) {
        Review review = new Review();
        // A yes maps to rating 1 and a no to 0; eventId may be null.
        review.setRating(liked ? 1 : 0);
        review.setComment(comment);
        ReviewRequest request = new ReviewRequest(review);
        return eventServiceSingle.flatMap(service -> service.sendReview(request, eventId, triggerType, submitTime).singleOrError())
                .ignoreElement();
    }

    @Override
    public Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId) {
        // The fetched announcement is stored, and the result is what copyToRealmOrUpdateAsync
        // emits.
        return eventServiceSingle.flatMap(service -> service.getAnnouncement(eventId, componentId, announcementId).singleOrError())
                .flatMap(response -> RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getAnnouncement()));
    }

    @Override
    public Single<String> getRoomId(String latitude, String longitude) {
        RoomRequest request = new RoomRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        return eventServiceSingle.flatMap(service -> service.getRoom(request).singleOrError())
                .map(response -> response.getRoomId());
    }

    // endregion

    // region stored data

    @Override
    public Single<List<Session>> getComponentSessionsCopy(long componentId) {
        Logger.d(TAG, "getComponentSessionsCopy() called with: componentId = [" + componentId + "]");
        return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Session>>, Realm>() {
            @Override
            public Single<RealmResults<Session>> onGet(Realm realm) {
                // Sorted by startTime, earliest first.
                return Single.just(realm.where(Session.class).equalTo("componentId", componentId)
                        .sort("startTime", Sort.ASCENDING).findAll());
            }
        });
    }

    @Override
    public Single<List<Attendee>> getComponentAttendeesCopy(long componentId) {
        return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Attendee>>, Realm>() {
            @Override
            public Single<RealmResults<Attendee>> onGet(Realm realm) {
                // Banned attendees are left out.
                return Single.just(realm.where(Attendee.class).equalTo("componentId", componentId)
                        .equalTo("isBanned", false).findAll());
            }
        });
    }

    @Override
    public Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId) {
        // Runs on subscription against the caller's Realm, as getMyEvents(Realm) does.
        return Single.create(emitter -> emitter.onSuccess(realm.where(Badge.class).equalTo("eventId", eventId).findAll()));
    }

    @Override
    public Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId) {
        return Single.create(emitter -> emitter.onSuccess(realm.where(WebItem.class).equalTo("componentId", componentId).findAll()));
    }

    @Override
    public Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId) {
        // Sorted by orderValue, lowest first.
        return Single.create(emitter -> emitter.onSuccess(realm.where(Item.class).equalTo("componentId", componentId)
                .sort("orderValue", Sort.ASCENDING).findAll()));
    }

    @Override
    public Single<RealmResults<LiveStream>> getComponentLiveStreamList(Realm realm, long componentId) {
        return Single.create(emitter -> emitter.onSuccess(realm.where(LiveStream.class).equalTo("componentId", componentId).findAll()));
    }

    /**
     * The event's components that are not hidden; callers add their own conditions.
     */
    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId) {
        return realm.where(Component.class)
                .equalTo("eventId", eventId)
                .equalTo("settings.isHidden", false);
    }

    // endregion
}
