package com.zalviren.carbon.provider.manager.realm;

import com.zalviren.carbon.model.entity.User;

import io.reactivex.Completable;
import io.realm.RealmModel;

/**
 * Writes the session and the signed-in user to the local Realm, and clears it on sign-out.
 */
public interface RealmInteractor {
    /**
     * Stores the session (the SessionManager with its token and user), replacing the stored one.
     */
    Completable loadSession(RealmModel session);

    /**
     * Stores the user, replacing the stored one with the same id.
     */
    Completable loadUser(User user);

    /**
     * Deletes everything stored.
     */
    Completable deleteAll();
}
