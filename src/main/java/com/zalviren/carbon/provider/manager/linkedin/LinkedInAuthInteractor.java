package com.zalviren.carbon.provider.manager.linkedin;

import com.zalviren.carbon.model.entity.LinkedInUser;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * LinkedIn sign-in: the OAuth page, the profile behind its token, and sign-out.
 */
public interface LinkedInAuthInteractor {
    String getCurrentAccessToken();

    Single<LinkedInUser> login();

    Single<LinkedInUser> getCurrentProfile();

    Single<String> retrievePhoto();

    Completable logout();
}
