/*
 * Declares the connection calls: the ones without a Realm reach the backend and give plain
 * objects, while the Realm overloads query the caller's Realm.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import com.zalviren.carbon.model.entity.Connection;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * The user's connections from the backend, kept in Realm; the Realm overloads read the kept ones.
 */
public interface ConnectionInteractor {

    Single<List<Connection>> getConnections();

    Single<Connection> getConnection(long userId);

    Single<List<Connection>> getIncomingConnections();

    Single<List<Connection>> getOutgoingConnections();

    Single<Connection> addConnection(long userId);

    Completable removeConnection(long userId);

    /**
     * The results belong to the caller's Realm, so they are read on its thread and stop being
     * usable once it is closed.
     */
    Single<RealmResults<Connection>> getConnections(Realm realm);

    Single<RealmResults<Connection>> getIncomingConnections(Realm realm);

    Single<RealmResults<Connection>> getOutgoingConnections(Realm realm);

    Single<Connection> updateNote(long userId, String note);

    Single<Connection> updateBookmarkStatus(long userId, boolean status);

    Completable exportConnections(String email);
}
