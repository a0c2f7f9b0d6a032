package com.zalviren.carbon.provider.manager.sso;

import com.zalviren.carbon.model.entity.SSOUser;

import io.reactivex.Single;

/**
 * Company single sign-on: opens the sign-on page and emits the user it signs in.
 */
public interface SingleSignOnInteractor {
    Single<SSOUser> getSSOUser();
}
