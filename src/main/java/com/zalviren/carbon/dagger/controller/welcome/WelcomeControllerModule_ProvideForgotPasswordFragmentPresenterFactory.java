/*
 * Supplies ForgotPasswordFragmentPresenter instances by passing a UserInteractor from the stored
 * provider to WelcomeControllerModule.provideForgotPasswordFragmentPresenter. In
 * DaggerWelcomeControllerComponent that provider is the DoubleCheck-wrapped one, so every
 * presenter made there shares a single interactor.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory implements Factory<ForgotPasswordFragmentPresenter> {
    private final WelcomeControllerModule module;
    /**
     * Read on each get() call and never stored as a value.
     */
    private final Provider<UserInteractor> userInteractorProvider;

    public WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory(WelcomeControllerModule module, Provider<UserInteractor> userInteractorProvider) {
        this.module = module;
        this.userInteractorProvider = userInteractorProvider;
    }

    @Override
    public ForgotPasswordFragmentPresenter get() {
        // A null presenter from the module raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.provideForgotPasswordFragmentPresenter(userInteractorProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ForgotPasswordFragmentPresenter> create(WelcomeControllerModule module, Provider<UserInteractor> userInteractorProvider) {
        return new WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory(module, userInteractorProvider);
    }
}
