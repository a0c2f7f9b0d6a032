/*
 * Supplies PasswordFragmentPresenter instances from
 * WelcomeControllerModule.providePasswordFragmentPresenter, which takes no inputs, so this factory
 * holds nothing but the module.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory implements Factory<PasswordFragmentPresenter> {
    private final WelcomeControllerModule module;

    public WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory(WelcomeControllerModule module) {
        this.module = module;
    }

    @Override
    public PasswordFragmentPresenter get() {
        // Runs on every get() with no caching. A null result becomes a NullPointerException with
        // the given message.
        return Preconditions.checkNotNull(module.providePasswordFragmentPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PasswordFragmentPresenter> create(WelcomeControllerModule module) {
        return new WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory(module);
    }
}
