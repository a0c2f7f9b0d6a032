package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;

public class UserHelper {

    /**
     * A detached copy of the stored user with that id, or null when none is stored.
     */
    @Nullable
    public static User getUser(long userId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, User.class, userId);
        }
    }
}
