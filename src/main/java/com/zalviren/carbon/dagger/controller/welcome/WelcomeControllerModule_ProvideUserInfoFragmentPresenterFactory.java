/*
 * Supplies UserInfoFragmentPresenter instances. It pulls a SessionManager, a UserInteractor and a
 * LinkedInAuthInteractor from three stored providers and passes them, in that order, to
 * WelcomeControllerModule.provideUserInfoFragmentPresenter. Nothing is cached here: each get()
 * queries all three providers and calls the module again. DaggerWelcomeControllerComponent builds
 * this factory through create and feeds it into UserInfoFragment's members injector.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory implements Factory<UserInfoFragmentPresenter> {
    private final WelcomeControllerModule module;
    private final Provider<SessionManager> sessionManagerProvider;
    /**
     * In DaggerWelcomeControllerComponent this is the memoised provider, so repeated get() calls
     * receive one shared UserInteractor even though each presenter is new.
     */
    private final Provider<UserInteractor> userInteractorProvider;
    private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    public WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory(WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider, 
            Provider<UserInteractor> userInteractorProvider, 
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
    }

    @Override
    public UserInfoFragmentPresenter get() {
        // All three providers are queried, left to right, before the module runs. A null presenter
        // then raises a NullPointerException with the message at the end of this statement.
        return Preconditions.checkNotNull(
            module.provideUserInfoFragmentPresenter(
                sessionManagerProvider.get(), 
                userInteractorProvider.get(), 
                linkedInAuthInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserInfoFragmentPresenter> create(WelcomeControllerModule module, Provider<SessionManager> sessionManagerProvider, 
            Provider<UserInteractor> userInteractorProvider, 
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider) {
        // Equivalent to the public constructor: it only stores the four references and resolves
        // nothing.
        return new WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory(module, sessionManagerProvider, userInteractorProvider, linkedInAuthInteractorProvider);
    }
}
