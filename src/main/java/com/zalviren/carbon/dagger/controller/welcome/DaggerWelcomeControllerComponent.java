/*
 * Wires the welcome screens' dependencies, injecting presenters and helpers into UserInfoFragment,
 * PasswordFragment and ForgotPasswordFragment. A Builder must receive an AppComponent, and may
 * receive a WelcomeControllerModule, before build() creates the component. The constructor runs
 * initialize once to link every provider. Values taken from the parent AppComponent are wrapped as
 * providers that re-query it on each get(); module factories are layered on top of them, and
 * members injectors come last. Each inject method then hands its fragment to the matching members
 * injector.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenter;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment_MembersInjector;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenter;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment_MembersInjector;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenter;
import com.zalviren.carbon.view.welcome.password.PasswordFragment_MembersInjector;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class DaggerWelcomeControllerComponent implements WelcomeControllerComponent {
    /**
     * Set once in initialize and used by inject(ForgotPasswordFragment). The other injector and
     * provider fields follow the same set-once pattern.
     */
    private MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentMembersInjector;

    private Provider<ForgotPasswordFragmentPresenter> provideForgotPasswordFragmentPresenterProvider;

    private MembersInjector<UserInfoFragment> userInfoFragmentMembersInjector;

    private Provider<UserInfoFragmentPresenter> provideUserInfoFragmentPresenterProvider;

    /**
     * Wrapped in DoubleCheck below, so this component builds at most one UserInteractor and hands
     * that instance to both presenters that need it.
     */
    private Provider<UserInteractor> provideUserInteractorProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<RealmInteractor> realmInteractorProvider;

    /**
     * Delivers the Single itself rather than a CarbonNetworkManager, so nothing in this class
     * waits for it or subscribes to it.
     */
    private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

    private Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    private MembersInjector<PasswordFragment> passwordFragmentMembersInjector;

    private Provider<PasswordFragmentPresenter> providePasswordFragmentPresenterProvider;

    /**
     * Supplies the OpenUriProvider that AppComponent returns from inAppBrowserProvider().
     * UserInfoFragment is the only fragment here that receives it.
     */
    private Provider<OpenUriProvider> inAppBrowserProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that an
     * AppComponent is present.
     */
    private DaggerWelcomeControllerComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order is significant: each provider must be assigned before it is passed to a create call,
     * because those calls store the reference as given. Moving a line above its dependencies would
     * leave a null inside the resulting factory.
     */
    private void initialize(final Builder builder) {
        this.sessionManagerProvider =
                new Factory<SessionManager>() {
                    // Copied from the builder when this anonymous factory is created, so each
                    // adapter keeps its own reference to the parent component.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public SessionManager get() {
                        // Calls the parent component on every get(), with no caching here, and
                        // turns a null result into a NullPointerException.
                        return Preconditions.checkNotNull(
                                appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.realmInteractorProvider =
                new Factory<RealmInteractor>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RealmInteractor get() {
                        return Preconditions.checkNotNull(
                                appComponent.realmInteractor(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.carbonNetworkManagerSingleProvider =
                new Factory<Single<CarbonNetworkManager>>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Single<CarbonNetworkManager> get() {
                        return Preconditions.checkNotNull(
                                appComponent.carbonNetworkManagerSingle(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // DoubleCheck keeps the first value the module factory produces, which makes the
        // UserInteractor a single instance per component. The presenter providers further down are
        // not wrapped, so they call their module methods on every injection.
        this.provideUserInteractorProvider =
                DoubleCheck.provider(
                        WelcomeControllerModule_ProvideUserInteractorFactory.create(
                                builder.welcomeControllerModule,
                                sessionManagerProvider,
                                realmInteractorProvider,
                                carbonNetworkManagerSingleProvider));

        this.linkedInAuthInteractorProvider =
                new Factory<LinkedInAuthInteractor>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public LinkedInAuthInteractor get() {
                        return Preconditions.checkNotNull(
                                appComponent.linkedInAuthInteractor(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Shares sessionManagerProvider with the UserInteractor factory, so each of them asks the
        // parent component for the session manager separately.
        this.provideUserInfoFragmentPresenterProvider =
                WelcomeControllerModule_ProvideUserInfoFragmentPresenterFactory.create(
                        builder.welcomeControllerModule,
                        sessionManagerProvider,
                        provideUserInteractorProvider,
                        linkedInAuthInteractorProvider);

        this.inAppBrowserProvider =
                new Factory<OpenUriProvider>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public OpenUriProvider get() {
                        return Preconditions.checkNotNull(
                                appComponent.inAppBrowserProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Combines the presenter provider with the browser provider, so each injectMembers call
        // pulls a value from both.
        this.userInfoFragmentMembersInjector =
                UserInfoFragment_MembersInjector.create(provideUserInfoFragmentPresenterProvider, inAppBrowserProvider);

        // Needs only the module, since providePasswordFragmentPresenter takes no arguments.
        this.providePasswordFragmentPresenterProvider =
                WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory.create(
                        builder.welcomeControllerModule);

        this.passwordFragmentMembersInjector =
                PasswordFragment_MembersInjector.create(providePasswordFragmentPresenterProvider);

        // Reuses the memoised UserInteractor provider, so the forgot-password presenter and the
        // user-info presenter see the same interactor.
        this.provideForgotPasswordFragmentPresenterProvider =
                WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory.create(
                        builder.welcomeControllerModule, provideUserInteractorProvider);

        this.forgotPasswordFragmentMembersInjector =
                ForgotPasswordFragment_MembersInjector.create(provideForgotPasswordFragmentPresenterProvider);
    }

    @Override
    public void inject(UserInfoFragment userInfoFragment) {
        // Each inject call resolves a fresh presenter through the unscoped factories; only the
        // UserInteractor is reused across calls.
        userInfoFragmentMembersInjector.injectMembers(userInfoFragment);
    }

    @Override
    public void inject(PasswordFragment passwordFragment) {
        passwordFragmentMembersInjector.injectMembers(passwordFragment);
    }

    @Override
    public void inject(ForgotPasswordFragment forgotPasswordFragment) {
        forgotPasswordFragmentMembersInjector.injectMembers(forgotPasswordFragment);
    }

    public static final class Builder {
        private WelcomeControllerModule welcomeControllerModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public WelcomeControllerComponent build() {
            // An unset module is replaced by a default-constructed one. An unset AppComponent is
            // an error, because the adapters in initialize have no other source for the parent's
            // values.
            if (welcomeControllerModule == null) {
                this.welcomeControllerModule = new WelcomeControllerModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWelcomeControllerComponent(this);
        }

        public Builder welcomeControllerModule(WelcomeControllerModule welcomeControllerModule) {
            // Passing null fails at once with a NullPointerException rather than falling back to
            // the default module.
            this.welcomeControllerModule = Preconditions.checkNotNull(welcomeControllerModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected the same way. Calling this again before build() replaces the
            // earlier value.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
