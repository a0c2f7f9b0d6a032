/*
 * Gets the signed-on user by building and showing a single sign-on fragment and returning that
 * fragment's user Single.
 */
package com.zalviren.carbon.provider.manager.sso

import com.zalviren.carbon.model.entity.SSOUser
import com.zalviren.carbon.view.welcome.sso.SingleSignOnFragment
import io.reactivex.Single

class SingleSignOnInteractorImpl : SingleSignOnInteractor {

    override fun getSSOUser(): Single<SSOUser> =
            SingleSignOnFragment.Builder()
                    .show().ssoUser
}
