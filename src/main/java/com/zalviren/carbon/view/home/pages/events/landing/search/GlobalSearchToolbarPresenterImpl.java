/*
 * Presenter for the event-wide search screen. It loads the event's searchable components from
 * Realm, then runs a debounced, case-insensitive text query over sessions, announcements,
 * attendees, items, social accounts and regions of those components, and passes the grouped
 * results to the view. prepareSearchEnvironment must run before search, because every search query
 * filters on the componentIds array that setup fills. A change listener on the event re-runs
 * setup, and event-bus list updates re-run the last stored query. Results are computed on the
 * computation scheduler with their own Realm, while the Realm opened in attachView serves setup,
 * history clearing and map lookups.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.google.common.collect.Collections2;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One place for the search all compoent items
 */

public class GlobalSearchToolbarPresenterImpl extends BaseListFragmentPresenterImpl<GlobalSearchItem, GlobalSearchToolbarView> implements GlobalSearchToolbarPresenter {

    private final String TAG = "GlobalSearchImpl";

    private final EventInteractor eventInteractor;
    private final SessionInteractor sessionInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final AttendeeInteractor attendeeInteractor;

    /**
     * Opened in attachView and closed in detachView; the search worker never uses it and opens its
     * own instance instead.
     */
    private Realm realm;

    /**
     * The last event id and the last query are kept so the event change listener and the
     * list-changed handlers can re-run setup and search with the same values.
     */
    private long eventId;
    private String query;

    /**
     * Event that carries the change listener; a non-null value means a listener is registered,
     * which keeps addChangeListener from adding a second one.
     */
    private Event realmEvent;

    /**
     * Holds only the pending search subscription, so a new query or detach can cancel it without
     * touching other disposables; detachView sets it to null.
     */
    private CompositeDisposable compositeDisposableSearch = new CompositeDisposable();

    /**
     * Ids of the components loaded by prepareSearchEnvironment, used in the componentId filter of
     * every search query; empty until setup has completed once.
     */
    private Long[] componentIds = new Long[0];
    private List<Component> componentList = new ArrayList<>();
    /**
     * Component type ids that setup includes; the same list is passed to ComponentHelper when it
     * sorts the track list.
     */
    private List<Integer> sortedTypeList = Arrays.asList(2, 4, 3, 8, 6, 14, 5, 11);

    /**
     * Track list built during setup; a copy of it is what the view receives on each successful
     * search.
     */
    private List<Track> globalTrackList = new ArrayList<>();

    /**
     * Instantiates a new Global search presenter impl.
     *
     * @param eventInteractor      the event interactor
     * @param sessionInteractor    the session interactor
     * @param connectionInteractor the connection interactor
     * @param attendeeInteractor   the attendee interactor
     */
    public GlobalSearchToolbarPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor,
                                            ConnectionInteractor connectionInteractor, AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }

    @Override
    public void attachView(GlobalSearchToolbarView view, CompositeDisposable compositeDisposable) {
        // The Realm is opened before the base attach so it is ready as soon as the view is
        // attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    /**
     * Fills componentIds and globalTrackList, which search depends on; updateSearchEnvironment
     * calls it again whenever the event object changes.
     */
    @Override
    public void prepareSearchEnvironment(long eventId) {
        // Stored so updateSearchEnvironment and the event-bus handlers can re-run with the same
        // event.
        this.eventId = eventId;

        // Three steps run in order. First the event change listener is registered and the timezone
        // is passed to the view. Then a copy of the matching components is loaded. Last,
        // globalTrackList is rebuilt from them. A component matches when its typeId is in
        // sortedTypeList, or when it belongs to this event, is hidden and has typeId 11, or when
        // it belongs to this event, is hidden, has typeId 6 and is named with the attachments
        // title string.
        addDisposable(Completable.create(emitter -> {
            // When the event is not found, setup still goes on to the component query, but no
            // listener is added and no timezone is set.
            final Event event = EventHelper.getEventFromRealm(realm, eventId);
            if (event != null) {
                addChangeListener(event);
                EventLocation eventLocation = event.getEventLocation();
                if (eventLocation != null) {
                    view.setTimezone(eventLocation.getTimezone());
                }
            }
            emitter.onComplete();
        })
                .andThen(RealmInteractorImpl.getCopyOfRealmNeededList(realm -> Single.just(eventInteractor.getComponentsQuery(realm, eventId)
                        .in("typeId", sortedTypeList.toArray(new Integer[0]))
                        .or()
                        .beginGroup()
                        .equalTo("eventId", eventId)
                        .equalTo("settings.isHidden", true)
                        .equalTo("typeId", 11)
                        .endGroup()
                        .or()
                        .beginGroup()
                        .equalTo("eventId", eventId)
                        .equalTo("settings.isHidden", true)
                        .equalTo("typeId", 6)
                        .equalTo("name", ResourceHelper.getStringById(R.string.attachments_title))
                        .endGroup()
                        .findAll())))
                .flatMapCompletable(list -> {
                    // The array is reallocated to the new result size, so a shorter result leaves
                    // no stale ids; for 5 components, ids fill indexes 0 to 4 in list order.
                    // componentList is replaced, not appended to.
                    componentIds = new Long[list.size()];
                    componentList.clear();
                    componentList.addAll(list);

                    for (int index = 0, listSize = list.size(); index < listSize; index++) {
                        Component component = list.get(index);
                        componentIds[index] = component.getId();
                    }

                    return Completable.complete();
                })
                .andThen(Completable.create(emitter -> {
                    // Cleared first so that repeated setup after an event change does not append
                    // duplicate tracks.
                    globalTrackList.clear();
                    globalTrackList.addAll(ComponentHelper.sortAndGetTrackListForGlobalSearch(componentList, sortedTypeList));
                    emitter.onComplete();
                }))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * Called from the event change listener. It waits 750 ms on the main thread, then re-runs
     * prepareSearchEnvironment. The timer goes into the list-operations disposables, not the
     * search composite, so a new search does not cancel a pending reload.
     */
    private void updateSearchEnvironment() {
        addListOperationsDisposable(Completable.timer(750L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Completable.create(emitter -> {
                    // prepareSearchEnvironment subscribes its own chain, so this completes once
                    // that chain has been started, not when setup finishes.
                    prepareSearchEnvironment(eventId);
                    emitter.onComplete();
                }))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "onComplete() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "onError: ", e);
                    }
                }));
    }

    /**
     * Search synchronized.
     *
     * @param eventId the event id
     * @param query   the search query
     */
    private synchronized void search(long eventId, String query) {
        // List-changed events re-run the current query through this overload, which does not save
        // it to search history again.
        search(eventId, query, false);
    }

    /**
     * Runs one debounced search. The query is stored and any pending search is cancelled. After
     * 750 ms every entity group is queried in a fresh Realm, and on success the grouped items
     * reach the view on the main thread.
     */
    @Override
    public synchronized void search(long eventId, final String query, boolean saveQuery) {
        Logger.d(TAG, "search() called with: eventId = [" + eventId + "], query = [" + query + "], saveQuery = [" + saveQuery + "]");
        // Stored before the empty check, so later list-changed events re-run exactly this query,
        // even an empty one.
        this.query = query;
        // Cancelling the previous pending search gives the debounce: only a query left unchanged
        // for 750 ms reaches the database. For example, typing "ab" and then "abc" within that
        // time runs only "abc".
        clearSearchDisposable();

        if (TextUtilsFrame.isNotEmpty(query)) {
            // The timer runs on the computation scheduler, so the Realm work below runs there too;
            // observeOn then moves the result to the main thread before it touches the view.
            addSearchDisposable(Completable.timer(750L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .andThen(Single.<Pair<List<Track>, List<GlobalSearchItem>>>create(emitter -> {
                        List<Track> tracks = new ArrayList<>();
                        List<GlobalSearchItem> searchItemList = new ArrayList<>();

                        // A separate Realm is opened on this worker thread because Realm instances
                        // are bound to the thread that opened them. Try-with-resources closes it
                        // even when a query throws.
                        try (Realm realm = Realm.getDefaultInstance()) {

                            // Sessions match when name or overview contains the query, ignoring
                            // case. They are fetched by start time and then reordered by
                            // SessionHelper before being grouped under headers.
                            List<Session> sessionList = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Session.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("overview", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("startTime")
                                    .findAll());
                            // Groups are appended in a fixed order: sessions, announcements,
                            // attendees, items, social accounts, regions. An empty group is
                            // skipped without calling ComponentHelper.
                            if (ListUtils.isListNotEmpty(sessionList)) {
                                SessionHelper.orderSessionList(sessionList);
                                Pair<List<Track>, List<GlobalSearchItem>> pairResult = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, sessionList);
                                tracks.addAll(pairResult.first);
                                searchItemList.addAll(pairResult.second);
                            }

                            // Announcements match on title or body and come sorted by post time.
                            List<Announcement> announcementList = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Announcement.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("title", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("body", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("postTime")
                                    .findAll());
                            if (ListUtils.isListNotEmpty(announcementList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> pairResult = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, announcementList);
                                tracks.addAll(pairResult.first);
                                searchItemList.addAll(pairResult.second);
                            }

                            // The attendee name search splits the query on single spaces and tests
                            // each word against first name or last name, which casts a broad net.
                            // AttendeeNamePredicate then keeps only attendees whose formatted full
                            // name contains the whole query.
                            String[] splittedQuery = query.split(" ");
                            // Banned attendees are left out here and in the profile-field query
                            // below.
                            RealmQuery<Attendee> realmQuery = realm.where(Attendee.class).in("componentId", componentIds).equalTo("isBanned", false)
                                    .and()
                                    .beginGroup();
                            for (String subQuery : splittedQuery) {
                                realmQuery = realmQuery.contains("user.firstName", subQuery, Case.INSENSITIVE)
                                        .or()
                                        .contains("user.lastName", subQuery, Case.INSENSITIVE);
                            }
                            // Closes the group opened before the loop, keeping the name conditions
                            // apart from the componentId and isBanned filters.
                            RealmQuery<Attendee> namePartQuery = realmQuery.endGroup();
                            List<Attendee> nameAttendeeList = new ArrayList<>(Collections2.filter(
                                    RealmInteractorImpl.copyArrayListProperties(realm, namePartQuery.findAll()), new AttendeeNamePredicate(this, query)));

                            // A second attendee query matches the whole query against title,
                            // company, place address and bio.
                            List<Attendee> attendeeList = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Attendee.class).in("componentId", componentIds).equalTo("isBanned", false).and()
                                    .beginGroup()
                                    .contains("user.title", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("user.company", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("user.placeAddress", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("user.bio", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .findAll());
                            // Both attendee results are merged into one list, so an attendee who
                            // matched by name and by profile field appears twice at this point.
                            if (ListUtils.isListNotEmpty(attendeeList)) {
                                nameAttendeeList.addAll(attendeeList);
                            }

                            if (ListUtils.isListNotEmpty(nameAttendeeList)) {
                                // Applied to the merged list before grouping, where one attendee
                                // can appear twice after matching both queries.
                                ListUtils.distinctList(nameAttendeeList);
                                Pair<List<Track>, List<GlobalSearchItem>> pairResult = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, nameAttendeeList);
                                tracks.addAll(pairResult.first);
                                searchItemList.addAll(pairResult.second);
                            }

                            // Items match on name, info or overview and are sorted by orderValue;
                            // unlike the other groups, they pass true as the third argument to
                            // ComponentHelper.
                            List<Item> itemList = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Item.class).in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("info", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("overview", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("orderValue")
                                    .findAll());
                            if (ListUtils.isListNotEmpty(itemList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> pairResult = ComponentHelper.prepareListWithHeaderByComponentOrder(realm,
                                        itemList, true);
                                tracks.addAll(pairResult.first);
                                searchItemList.addAll(pairResult.second);
                            }

                            // Social accounts match when detail contains the query, or when their
                            // typeId is among the ids AccountHelper derives from the query as a
                            // type name. So typing an account type's name can return accounts of
                            // that type even if their detail does not contain it.
                            Integer[] socialTypeList = AccountHelper.getTypeIdsByTypeName(query);
                            List<SocialAccount> socialAccountList = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(SocialAccount.class).in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("detail", query, Case.INSENSITIVE)
                                    .or()
                                    .in("typeId", socialTypeList)
                                    .endGroup()
                                    .findAll());
                            if (ListUtils.isListNotEmpty(socialAccountList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> pairResult = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, socialAccountList);
                                tracks.addAll(pairResult.first);
                                searchItemList.addAll(pairResult.second);
                            }

                            // Regions match on name only.
                            List<Region> regionList = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Region.class).in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .findAll());
                            if (ListUtils.isListNotEmpty(regionList)) {
                                Pair<List<Track>, List<GlobalSearchItem>> pairResult = ComponentHelper.prepareListWithHeaderByComponentOrder(realm, regionList);
                                tracks.addAll(pairResult.first);
                                searchItemList.addAll(pairResult.second);
                            }

                            // If any query throws, Single.create sends the exception to the
                            // observer's error path instead, and no partial results are emitted.
                            emitter.onSuccess(new Pair<>(tracks, searchItemList));
                        }
                    }))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new WorkerDisposableSingleObserver<Pair<List<Track>, List<GlobalSearchItem>>>(view, true) {

                                @Override
                                protected void onStart() {
                                    super.onStart();
                                    Logger.d(TAG, "onStart() searchGlobal called");
                                }

                                @Override
                                public void onSuccess(Pair<List<Track>, List<GlobalSearchItem>> pairResult) {
                                    super.onSuccess(pairResult);
                                    Logger.d(TAG, "onSuccess() searchGlobal called with: pairResult = [" + pairResult.second.size() + "]");

                                    // History is saved only after results arrive, so a query
                                    // cancelled by newer typing is never saved; re-runs from list
                                    // events pass false.
                                    if (saveQuery) {
                                        saveSearchQuery(query);
                                    }
                                    // Copies are passed so the view does not share these lists
                                    // with the presenter. The tracks collected in this search's
                                    // pair are not passed on here.
                                    view.setTrackList(new ArrayList<>(globalTrackList));
                                    view.fillItemList(new ArrayList<>(pairResult.second));
                                }
                            }));
        } else {
            // An empty query skips all querying and returns the view to its content state.
            view.onContentState();
        }
    }

    @Override
    public void saveSearchQuery(final String query) {
        // Each call builds a new history entry with the current time and the current eventId, so
        // clearSearchHistory can later delete entries by event. The write is synchronous on the
        // calling thread, which is the main thread when called from onSuccess.
        final SearchHistory searchHistory = new SearchHistory();
        searchHistory.setEventId(eventId);
        searchHistory.setQuery(query);
        searchHistory.setSearchDate(DateHelper.getNowMillis());

        RealmInteractorImpl.copyToRealmOrUpdateSync(searchHistory);
    }

    /**
     * Add search disposable synchronized.
     *
     * @param disposable the disposable
     */
    private synchronized void addSearchDisposable(Disposable disposable) {
        // Once detachView has set the composite to null, a disposable passed here is only logged;
        // it is neither tracked nor disposed by this presenter.
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.add(disposable);
        } else {
            Logger.e(TAG, "addSearchDisposable: ", new NullPointerException("compositeDisposableSearch is null"));
        }
    }

    /**
     * Clear search disposable synchronized.
     */
    private synchronized void clearSearchDisposable() {
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.clear();
        }
    }

    @Override
    public void updateJoinStatus(long eventId, final Session session, @Nullable ReminderOption reminderOption) {
        // The request toggles membership: for a session that is already joined it sends a leave
        // request, otherwise a join request.
        final boolean isJoinRequest = !SessionHelper.isJoined(session);
        // A missing reminder option is sent as null rather than as a default value.
        final Integer reminderOptionValue = reminderOption != null ? Integer.valueOf(reminderOption.getValue()) : null;

        addDisposable(sessionInteractor.updateJoinStatus(eventId, session.getComponentId(), session.getId(), isJoinRequest, reminderOptionValue)
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onSuccess(Session updatedSession) {
                        super.onSuccess(updatedSession);
                        eventBusManager.post(new UpdateSessionEvent(updatedSession));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure the joining flag is reset and the session is posted
                        // again, so listeners drop their pending state before the error is shown.
                        super.onError(e);
                        session.setJoining(false);
                        eventBusManager.post(new UpdateSessionEvent(session));

                        // The payload of an OnPurposeException picks the reaction. A Session is
                        // posted as an update and a join error dialog opens. A
                        // ConflictedSessionHolder opens the conflict dialog with its conflicted
                        // sessions. Any other payload shows the exception message as a snackbar.
                        if (e instanceof OnPurposeException) {
                            final OnPurposeException exception = (OnPurposeException) e;
                            Object object = exception.getObject();
                            if (object instanceof Session) {
                                eventBusManager.post(new UpdateSessionEvent((Session) object));
                                view.showSessionJoinErrorDialog(exception.getTitle(), exception.getMessage());
                            } else if (object instanceof ConflictedSessionHolder) {
                                view.showSessionConflictDialog(exception.getTitle(), exception.getMessage(), ((ConflictedSessionHolder) object).getConflictedSessionList());
                            } else {
                                view.showSnackbarError(e.getMessage());
                            }
                        } else {
                            // Other errors show the no-connection message only when recognised as
                            // offline errors; any remaining error gets nothing more here beyond
                            // the base observer's handling.
                            if (OfflineErrorManager.checkIfOfflineError(e)) {
                                view.showSnackbarError(R.string.error_no_connection);
                            }
                        }
                    }
                }));
    }

    @Override
    public void findConnectionForDetail(Attendee item) {
        Logger.d(TAG, "findConnectionForDetail() called with: item = [" + item + "]");
        Connection connection = item.getConnection();
        // A missing connection, or a connection without an id, shows a retry message instead of
        // opening the detail screen.
        Long id = connection != null ? connection.getId() : null;
        if (id == null) {
            view.showSnackbarError(R.string.please_try_again);
        } else {
            view.openConnectionDetail(id);
        }
    }

    @Override
    public void findItemForAction(Attendee attendee, long eventId, boolean hasEventPassAndHasSelfCon) {
        Logger.d(TAG, "findItemForAction() called with: item = [" + attendee + "], " +
                "eventId = [" + eventId + "], openUserDialog = [" + hasEventPassAndHasSelfCon + "]");
        // When the flag is set the user dialog opens straight away; otherwise the view decides
        // which action applies to the attendee.
        if (hasEventPassAndHasSelfCon) {
            view.openUserDialog(attendee, attendee.getId());
        } else {
            view.checkAction(attendee);
        }
    }

    @Override
    public void clearSearchHistory() {
        Logger.d(TAG, "clearSearchHistory() called");

        // The delete runs through executeTransactionAsync on the presenter's Realm. Both callbacks
        // check isDisposed, so a Completable that has already been cancelled is never signalled.
        addDisposable(Completable.create(emitter -> realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Only this event's history entries are deleted, and an empty result skips the
                // delete.
                final RealmResults<SearchHistory> searchHistoryList = realm.where(SearchHistory.class).equalTo("eventId", eventId).findAll();
                if (ListUtils.isListNotEmpty(searchHistoryList)) {
                    RealmInteractorImpl.deleteCascade(realm, searchHistoryList);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "onSuccess() called");
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                Logger.e(TAG, "onError: ", error);
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        }))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void fetchMapDetail(long eventId, Region region) {
        // MapHelper looks up the map for the region with the presenter's Realm, then either opens
        // the map detail or shows a retry message.
        MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
            @Override
            public void openMapDetail(long eventId, Region region, Map map, long chosenViaId, String type) {
                view.openMapDetail(eventId, region, map, chosenViaId, type);
            }

            @Override
            public void onError() {
                view.showSnackbarError(R.string.please_try_again);
            }
        });
    }

    private synchronized void addChangeListener(@NonNull Event event) {
        // Registers at most once while realmEvent is set. Each change re-runs
        // prepareSearchEnvironment, which calls this again, and the guard keeps listeners from
        // piling up.
        if (realmEvent == null) {
            realmEvent = event;
            RealmInteractorImpl.addChangeListener(event, new RealmObjectChangeListener<Event>() {
                @Override
                public void onChange(@NonNull Event object, @Nullable ObjectChangeSet changeSet) {
                    // Any change to the event object schedules a full component reload after 750
                    // ms.
                    updateSearchEnvironment();
                }
            });
        }
    }

    private synchronized void removeChangeListener() {
        // realmEvent is cleared so that the next prepareSearchEnvironment can register a fresh
        // listener.
        RealmInteractorImpl.removeAllChangeListeners(realmEvent);
        realmEvent = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed while the Realm is still open, and then the Realm is closed. Last,
        // the search composite is cleared and set to null, so any later addSearchDisposable call
        // only logs.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.clear();
            compositeDisposableSearch = null;
        }
    }


    /**
     * Handle remove change listener event.
     *
     * @param removeChangeListenerEvent the remove change listener event
     */
    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // Lets other parts of the app detach the event listener through the event bus; a later
        // prepareSearchEnvironment can add it again.
        removeChangeListener();
    }

    /**
     * Handle update session event.
     *
     * @param updateSessionEvent the update session event
     */
    @Subscribe
    protected void handleUpdate(UpdateSessionEvent updateSessionEvent) {
        // A single-session update changes one row in the view; a removed session is not passed on.
        if (!updateSessionEvent.isRemoved()) {
            view.updateItem(updateSessionEvent.getObject());
        }
    }

    /**
     * Handle update session list event.
     *
     * @param updateSessionListEvent the update session list event
     */
    @Subscribe
    protected void handleUpdate(UpdateSessionListEvent updateSessionListEvent) {
        // Any list-level change re-runs the whole stored query, because one change can add or drop
        // matches in several groups. An empty stored query only returns the view to its content
        // state.
        search(eventId, query);
    }

    /**
     * Handle update announcement event.
     *
     * @param updateAnnouncementEvent the update announcement event
     */
    @Subscribe
    protected void handleUpdate(UpdateAnnouncementEvent updateAnnouncementEvent) {
        // A single-announcement update changes one row; a removed announcement is not passed on.
        if (!updateAnnouncementEvent.isRemoved()) {
            view.updateItem(updateAnnouncementEvent.getObject());
        }
    }

    /**
     * Handle update announcement list event.
     *
     * @param updateAnnouncementListEvent the update announcement list event
     */
    @Subscribe
    protected void handleUpdate(UpdateAnnouncementListEvent updateAnnouncementListEvent) {
        // An announcement list change re-runs the stored query without saving it to history.
        search(eventId, query);
    }

    /**
     * Handle attendee update event.
     *
     * @param updateAttendeeEvent the attendee update event
     */
    @Subscribe
    protected void handleUpdate(UpdateAttendeeEvent updateAttendeeEvent) {
        // Unlike the other single-object handlers there is no removed check here, and the object
        // is cast to GlobalSearchItem before the row is updated.
        view.updateItem((GlobalSearchItem) updateAttendeeEvent.getObject());
    }

    /**
     * Handle attendee update list event.
     *
     * @param updateAttendeeListEvent the attendee update list event
     */
    @Subscribe
    protected void handleUpdate(UpdateAttendeeListEvent updateAttendeeListEvent) {
        // An attendee list change re-runs the stored query, which rebuilds both attendee queries
        // and the name filter.
        search(eventId, query);
    }

    /**
     * Handle update item event.
     *
     * @param updateListItemEvent the update item event
     */
    @Subscribe
    protected void handleUpdate(UpdateListItemEvent updateListItemEvent) {
        // A single-item update changes one row; a removed item is not passed on.
        if (!updateListItemEvent.isRemoved()) {
            view.updateItem(updateListItemEvent.getObject());
        }
    }

    /**
     * Handle item list update event.
     *
     * @param updateItemListEvent the item list update event
     */
    @Subscribe
    protected void handleUpdate(UpdateItemListEvent updateItemListEvent) {
        // An item list change re-runs the stored query with the current componentIds.
        search(eventId, query);
    }
}
