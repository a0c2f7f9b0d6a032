/*
 * Fetches a user's connections from a remote service, mirrors them into the local Realm store, and
 * answers from the stored rows when a request fails with an offline error. Every fetched
 * connection passes through loadConnection, which keeps locally stored meeting notes, relinks
 * matching attendees, writes the connection and posts an UpdateConnectionEvent. The list fetches
 * first delete the cached rows that their Realm query returns, then store the fresh list and sort
 * it. When asked to, the constructor also listens to the current user's realtime "connection" node
 * and refetches on changes.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.request.AddConnectionRequest;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.ExportConnectionRequest;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each public call is a lazy Rx chain: the service is resolved from connectionServiceSingle only
 * when the returned Single or Completable is subscribed.
 */
public class ConnectionInteractorImpl implements ConnectionInteractor {

  protected static final String TAG = ConnectionInteractorImpl.class.getSimpleName();

  /**
   * Realtime root narrowed to the "user_dependent" branch; initValueChangeListeners appends the
   * user id and "connection" below it.
   */
  private final DatabaseReference databaseReference;
  /**
   * Every network call flatMaps on this Single, so the service is obtained again on each
   * subscription rather than once here.
   */
  private Single<ConnectionService> connectionServiceSingle;

  /**
   * With init true the listeners are attached at once, which reads the session user's id, so a
   * user must already be in the session.
   */
  public ConnectionInteractorImpl(Single<ConnectionService> connectionServiceSingle, RealTimeManager realTimeManager, boolean init) {
    Logger.d(TAG, "ConnectionInteractorImpl() called with: connectionServiceSingle = [" + connectionServiceSingle + "], realTimeManager = [" + realTimeManager + "], addChangeListeners = [" + init + "]");
    this.connectionServiceSingle = connectionServiceSingle;
    databaseReference = realTimeManager.getDatabaseReference().child("user_dependent");
    if (init) {
      initValueChangeListeners();
    }
  }

  /**
   * Listens at user_dependent/<userId>/connection and feeds each event to one of two callbacks;
   * the returned Completable is subscribed right here with a FrameCompletableObserver, so nothing
   * outside observes it.
   */
  private void initValueChangeListeners() {
    Logger.d(TAG, "initValueChangeListeners() called");
    final User user = getUser();

    RealTimeManager.addItemChangeListenersCompletable(
            databaseReference.child(String.valueOf(user.getId())).child("connection"),
            Connection.class,
            RealTime.class,
            realTime -> getOutgoingConnections()
                    .flatMap(list -> getIncomingConnections())
                    .flatMap(list -> getConnections())
                    .ignoreElement(),
            realTime -> getConnection(realTime.getId()).ignoreElement(),
            getUser(),
            false,
            false).subscribe(new FrameCompletableObserver());
  }

  private synchronized User getUser() {
    return SessionManager.getCurrentUser();
  }

  /**
   * Remote list, then cache swap, then store, then sort; an offline error yields a copy of the
   * stored rows from getConnections(Realm) instead.
   */
  @Override
  public Single<List<Connection>> getConnections() {
    return connectionServiceSingle.flatMap(service -> service.getConnections().singleOrError())
            .flatMap(response -> Single.just(response.getConnections()))
            .flatMap(list -> {
              // blockingGet returns at once because getConnections(Realm) emits synchronously
              // inside Single.create; the Realm is closed in finally whether or not the delete
              // succeeds.
              Realm realm = Realm.getDefaultInstance();
              try {
                final RealmResults<Connection> results = getConnections(realm).blockingGet();
                realm.executeTransaction(new Realm.Transaction() {
                  @Override
                  public void execute(@NonNull Realm realm) {
                    // Removes every cached connection the local query matches, so connections the
                    // server no longer returns do not linger after the fresh list is written.
                    RealmInteractorImpl.deleteCascade(realm, results);
                  }
                });
                return Single.just(list);
              } finally {
                if (realm != null) {
                  realm.close();
                }
              }
            })
            .flatMap(list -> Single.just(loadConnectionList(list)))
            .flatMap(ConnectionHelper::sortConnectionList)
            .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<Connection>>>() {
              @Override
              public SingleSource<? extends List<Connection>> apply(Throwable throwable) throws Exception {
                // Only offline errors fall back to Realm; any other error, including a failure
                // while sorting or storing, is passed on unchanged.
                if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                  return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
                    @Override
                    public Single<RealmResults<Connection>> onGet(Realm realm) {
                      return getConnections(realm);
                    }
                  });
                }
                return Single.error(throwable);
              }
            });
  }

  /**
   * Stores the single fetched connection without deleting anything else; offline, it looks up the
   * stored connection by userId and re-emits the original error when none is stored.
   */
  @Override
  public Single<Connection> getConnection(final long userId) {
    return connectionServiceSingle.flatMap(service -> service.getConnection(userId).singleOrError())
            .flatMap(response -> {
              final Connection connection = response.getConnection();
              loadConnection(connection);
              return Single.just(connection);
            })
            .onErrorResumeNext(new Function<Throwable, SingleSource<? extends Connection>>() {
              @Override
              public SingleSource<? extends Connection> apply(Throwable throwable) throws Exception {
                if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                  Realm realm = Realm.getDefaultInstance();
                  try {
                    Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
                    if (connection != null) {
                      return Single.just(connection);
                    }
                  } finally {
                    if (realm != null) {
                      realm.close();
                    }
                  }
                }
                return Single.error(throwable);
              }
            });
  }

  /**
   * Same pipeline as getConnections, but the cache swap and offline fallback use the pending
   * connections whose targetId is the current user.
   */
  @Override
  public Single<List<Connection>> getIncomingConnections() {
    return connectionServiceSingle.flatMap(service -> service.getIncomingConnections().singleOrError())
            .flatMap(response -> Single.just(response.getConnections()))
            .flatMap(list -> {
              Realm realm = Realm.getDefaultInstance();
              try {
                final RealmResults<Connection> results = getIncomingConnections(realm).blockingGet();
                realm.executeTransaction(new Realm.Transaction() {
                  @Override
                  public void execute(@NonNull Realm realm) {
                    RealmInteractorImpl.deleteCascade(realm, results);
                  }
                });
                return Single.just(list);
              } finally {
                if (realm != null) {
                  realm.close();
                }
              }
            })
            .flatMap(list -> Single.just(loadConnectionList(list)))
            .flatMap(ConnectionHelper::sortConnectionList)
            .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<Connection>>>() {
              @Override
              public SingleSource<? extends List<Connection>> apply(Throwable throwable) throws Exception {
                if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                  return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
                    @Override
                    public Single<RealmResults<Connection>> onGet(Realm realm) {
                      return getIncomingConnections(realm);
                    }
                  });
                }
                return Single.error(throwable);
              }
            });
  }

  /**
   * Same pipeline again, limited to pending connections whose sourceId is the current user.
   */
  @Override
  public Single<List<Connection>> getOutgoingConnections() {
    return connectionServiceSingle.flatMap(service -> service.getOutgoingConnections().singleOrError())
            .flatMap(response -> Single.just(response.getConnections()))
            .flatMap(list -> {
              Realm realm = Realm.getDefaultInstance();
              try {
                final RealmResults<Connection> results = getOutgoingConnections(realm).blockingGet();
                realm.executeTransaction(new Realm.Transaction() {
                  @Override
                  public void execute(@NonNull Realm realm) {
                    RealmInteractorImpl.deleteCascade(realm, results);
                  }
                });
                return Single.just(list);
              } finally {
                if (realm != null) {
                  realm.close();
                }
              }
            })
            .flatMap(list -> Single.just(loadConnectionList(list)))
            .flatMap(ConnectionHelper::sortConnectionList)
            .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<Connection>>>() {
              @Override
              public SingleSource<? extends List<Connection>> apply(Throwable throwable) throws Exception {
                if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                  return RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Connection>>, Realm>() {
                    @Override
                    public Single<RealmResults<Connection>> onGet(Realm realm) {
                      return getOutgoingConnections(realm);
                    }
                  });
                }
                return Single.error(throwable);
              }
            });
  }

  /**
   * Copies the note of each stored meeting onto the matching fetched meeting before the write, so
   * a server response does not overwrite notes kept locally; nothing happens unless both the
   * fetched connection and the stored one with the same id have meetings.
   */
  private static synchronized void updateMeetingFromRealm(Realm realm, Connection connection) {
    Logger.d(TAG, "updateMeetingNotes() called with: realm = [" + realm + "], connection = [" + connection + "]");
      if (connection.hasMeeting()) {
        Connection localCopy = realm.where(Connection.class).equalTo("id", connection.getId()).findFirst();

          if (localCopy != null && localCopy.hasMeeting()) {
            List<Meeting> meetings = connection.getMeetings();
            int size = meetings.size();
          for (int i = 0; i < size; i++) {
            Meeting meeting = meetings.get(i);
              Meeting localMeeting = realm.where(Meeting.class).equalTo("id", meeting.getId()).findFirst();
              // Meetings with no stored counterpart keep whatever note the server sent.
              if (localMeeting != null) {
              meeting.setNote(localMeeting.getNote());
            }
          }
        }
      }
  }

  /**
   * Wraps the whole list in one transaction; a null or empty list writes nothing and is returned
   * as given.
   */
  private synchronized List<Connection> loadConnectionList(final List<Connection> connections) {
    Realm realm = Realm.getDefaultInstance();
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(@NonNull Realm realm) {
          if (ListUtils.isListNotEmpty(connections)) {
            int size = connections.size();
            for (int i = 0; i < size; i++) {
              Connection connection = connections.get(i);
              loadConnection(realm, connection);
            }
          }
        }
      });

      return connections;
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Standalone variant that opens its own Realm and transaction, so callers must not already be
   * inside a Realm transaction on this thread; returns the same object it was given.
   */
  public static synchronized Connection loadConnection(final Connection connection) {
    Logger.d(TAG, "loadConnection() called with: connection = [" + connection + "]");
    Realm realm = Realm.getDefaultInstance();
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(@NonNull Realm realm) {
          loadConnection(realm, connection);
        }
      });

      return connection;
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Must run inside a transaction. The order matters: notes are merged before copyToRealmOrUpdate,
   * otherwise the stored notes would be replaced first; the event is posted only after the write.
   * A null connection is skipped and returned as null.
   */
  private static synchronized Connection loadConnection(Realm realm, final Connection connection) {
    Logger.d(TAG, "loadConnection() called with: realm = [" + realm + "], connection = [" + connection + "]");
    if (connection != null) {
      updateMeetingFromRealm(realm, connection);
      updateAttendee(realm, connection);
      realm.copyToRealmOrUpdate(connection);
      BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(connection));
    }
    return connection;
  }

  /**
   * Finds every stored attendee whose user id equals the connection's user id and points it at the
   * given connection; a connection without a user changes nothing.
   */
  private static synchronized void updateAttendee(Realm realm, Connection connection) {

    Logger.d(TAG, "updateAttendee() called with: realm = [" + realm + "], connection = [" + connection + "]");
    User user = connection.getUser();
    if (user != null) {
      RealmResults<Attendee> realmResults = realm.where(Attendee.class)
              .equalTo("user.id", user.getId()).findAll();

      if (ListUtils.isListNotEmpty(realmResults)) {
        int size = realmResults.size();
        for (int i = 0; i < size; i++) {
          Attendee attendee = realmResults.get(i);
          if (attendee != null) {
            // copyFromRealm yields a detached copy that can be edited freely and is then written
            // back over the stored row by copyToRealmOrUpdate.
            Attendee localCopyAttendee = realm.copyFromRealm(attendee);
            if (localCopyAttendee != null) {
              localCopyAttendee.setConnection(connection);
              realm.copyToRealmOrUpdate(localCopyAttendee);
              long userId = connection.getUser().getId();
              // The interaction update runs once per matching attendee, so two attendees for one
              // user call it twice with the same userId.
              Logger.d(TAG, "loadConnection: attendee is updated: " + AttendeeHelper.updateConnectionInteract(realm, BasePresenterImpl.getEventBusManager(), userId));
            }
          }
        }
      }
    }
  }

  /**
   * Runs in one transaction: each stored connection for userId is marked neither friend nor
   * pending, attendees are relinked with those cleared flags, and then the connection is deleted.
   */
  private synchronized void deleteConnectionList(final long userId) {
    Logger.d(TAG, "deleteConnectionList() called with: userId = [" + userId + "]");
    Realm realm = Realm.getDefaultInstance();
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(@NonNull Realm realm) {
          Logger.d(TAG, "execute() called with: realm = [" + realm + "]");
          RealmResults<Connection> realms = ConnectionHelper.getConnectionListFromRealm(realm, userId);
          if (ListUtils.isListNotEmpty(realms)) {
            int size = realms.size();
            for (int i = 0; i < size; i++) {
              Connection connection = realms.get(i);
              if (connection != null) {
                connection.setFriend(false);
                connection.setPending(false);
                updateAttendee(realm, connection);
                RealmInteractorImpl.deleteCascade(realm, connection);
              }
            }
          }
        }
      });
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Stores the created connection, then waits 500 ms on the Android main thread, so the connection
   * is emitted on the main thread even when the request ran elsewhere.
   */
  @Override
  public Single<Connection> addConnection(long userId) {
    AddConnectionRequest addConnectionRequest = new AddConnectionRequest();
    addConnectionRequest.setUserId(userId);
    return connectionServiceSingle.flatMap(service -> service.addConnection(addConnectionRequest).singleOrError())
            .flatMap(response -> Single.just(response.getConnection()))
            .flatMap(connection -> {
          loadConnection(connection);
          return Single.just(connection);
            }).flatMap(connection -> Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .andThen(Single.just(connection)));

  }

  /**
   * Looks up the stored connection before the request, calls the service, and only after a
   * successful response deletes the local rows, posts the update event with true, and then waits
   * 500 ms on the main thread.
   */
  @Override
  public Completable removeConnection(final long userId) {
    Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
    return connectionServiceSingle.flatMapCompletable(connectionService -> {
              Realm realm = Realm.getDefaultInstance();
              try {
                final Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
                return connectionService.removeConnection(userId)
                        .singleOrError()
                        .flatMapCompletable(response -> {
                          deleteConnectionList(userId);

                          // With no stored connection for userId, the local delete still runs but
                          // no event is posted.
                          if (connection != null) {
                            connection.setFriend(false);
                            connection.setPending(false);
                            BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(connection, true));
                          }
                          // A failed request skips the local delete, the event and the timer, and
                          // the error reaches the subscriber.
                          return Completable.complete();
                        });
              } finally {
                if (realm != null) {
                  realm.close();
                }
              }
            }).andThen(Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
  }

  /**
   * Matches connections where the current user is either side, newest connectedAt first; the user
   * is read when the method is called, not when the Single is subscribed.
   */
  @Override
  public Single<RealmResults<Connection>> getConnections(final Realm realm) {
    final User user = getUser();
    // Single.create emits synchronously on the subscribing thread, and the RealmResults stay tied
    // to the given Realm, so that Realm must stay open while the results are read.
    return Single.create(emitter -> emitter.onSuccess(realm.where(Connection.class).equalTo("targetId", user.getId())
            .or().equalTo("sourceId", user.getId())
            .sort("connectedAt", Sort.DESCENDING)
            .findAll()));
  }

  /**
   * Pending requests sent to the current user, highest id first; the user is read at subscription
   * time.
   */
  @Override
  public Single<RealmResults<Connection>> getIncomingConnections(final Realm realm) {
    return Single.create(emitter -> {
      User user = getUser();

      emitter.onSuccess(realm.where(Connection.class).equalTo("status", "pending")
              .equalTo("targetId", user.getId())
              .sort("id", Sort.DESCENDING).findAll());
    });
  }

  /**
   * Pending requests sent by the current user, highest id first; the user is read at subscription
   * time.
   */
  @Override
  public Single<RealmResults<Connection>> getOutgoingConnections(final Realm realm) {
    return Single.create(emitter -> {
      User user = getUser();

      emitter.onSuccess(realm.where(Connection.class).equalTo("status", "pending")
              .equalTo("sourceId", user.getId())
              .sort("id", Sort.DESCENDING).findAll());
    });
  }

  /**
   * Sends the note and stores the returned connection; stored meeting notes are still merged into
   * it. There is no offline fallback, so any error reaches the caller.
   */
  @Override
  public Single<Connection> updateNote(long userId, String note) {
    BaseNoteRequest noteRequest = new BaseNoteRequest();
    noteRequest.setNote(note);
    return connectionServiceSingle.flatMap(service -> service.updateNote(userId, noteRequest).singleOrError())
            .flatMap(response -> {
              Connection connection = response.getConnection();
              loadConnection(connection);
              return Single.just(connection);
            });
  }

  /**
   * Same flow as updateNote, with the bookmark flag as the request body.
   */
  @Override
  public Single<Connection> updateBookmarkStatus(long userId, boolean status) {
    BaseBookmarkRequest bookmarkRequest = new BaseBookmarkRequest();
    bookmarkRequest.setBookmark(status);
    return connectionServiceSingle.flatMap(service -> service.updateBookmark(userId, bookmarkRequest).singleOrError())
            .flatMap(response -> {
              Connection connection = response.getConnection();
              loadConnection(connection);
              return Single.just(connection);
            });
  }
  /**
   * Only completion or failure matters here; the response body is dropped by ignoreElement and
   * nothing is stored locally.
   */
  @Override
  public Completable exportConnections(String email) {
    ExportConnectionRequest request = new ExportConnectionRequest();
    request.setEmail(email);
    return connectionServiceSingle.flatMap(service -> service.exportConnections(request).singleOrError()).ignoreElement();
  }
}
