/*
 * Dagger module that builds the welcome flow's user interactor and its three screen presenters.
 * The interactor carries the WelcomeScope annotation, so within one scope the user-info and
 * forgot-password presenters receive the same instance. The presenter providers carry no scope
 * annotation, so each injection constructs a fresh presenter. The interactor receives the network
 * manager as a Single and reads its userService only when that Single emits.
 */
package com.zalviren.carbon.dagger.controller.welcome

import com.zalviren.carbon.dagger.scope.WelcomeScope
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor
import com.zalviren.carbon.provider.manager.realm.RealmInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.CarbonNetworkManager
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenter
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenterImpl
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenter
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenterImpl
import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenter
import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenterImpl
import dagger.Module
import dagger.Provides
import io.reactivex.Single
import javax.inject.Inject

@Module
class WelcomeControllerModule {
    /**
     * Scoped so that every presenter built inside one WelcomeScope component shares this one
     * interactor and its session and Realm dependencies.
     */
    @WelcomeScope
    @Provides
    @Inject
    fun provideUserInteractor(
        sessionManager: SessionManager,
        realmInteractor: RealmInteractor,
        carbonNetworkManagerSingle: Single<CarbonNetworkManager>
    ): UserInteractor {
        // flatMap turns the Single of the manager into a Single of its userService, so the service
        // is read only when the manager is emitted, not when this provider runs.
        return UserInteractorImpl(
            sessionManager, realmInteractor,
            carbonNetworkManagerSingle.flatMap { carbonNetworkManager ->
                Single.just(carbonNetworkManager.userService)
            })
    }

    /**
     * Unscoped, so each request yields a new presenter, which still shares the scoped interactor.
     */
    @Provides
    fun provideUserInfoFragmentPresenter(
        sessionManager: SessionManager,
        userInteractor: UserInteractor,
        linkedInAuthInteractor: LinkedInAuthInteractor
    ): UserInfoFragmentPresenter {
        return UserInfoFragmentPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor)
    }

    /**
     * Has no dependencies, so it never touches the network or session layers.
     */
    @Provides
    fun providePasswordFragmentPresenter(): PasswordFragmentPresenter {
        return PasswordFragmentPresenterImpl()
    }

    @Provides
    fun provideForgotPasswordFragmentPresenter(userInteractor: UserInteractor): ForgotPasswordFragmentPresenter {
        return ForgotPasswordFragmentPresenterImpl(userInteractor)
    }
}
