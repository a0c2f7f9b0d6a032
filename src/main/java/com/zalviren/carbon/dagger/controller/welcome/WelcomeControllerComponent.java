/*
 * A standalone component rather than a subcomponent, so its builder needs an AppComponent
 * instance. It sees only the bindings AppComponent exposes. A WelcomeScope binding lives as long
 * as one built component.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.scope.WelcomeScope;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;

import dagger.Component;

/**
 * Graph of the welcome fragments: app-wide services come from AppComponent, presenters from
 * WelcomeControllerModule.
 */
@WelcomeScope
@Component(dependencies = AppComponent.class, modules = WelcomeControllerModule.class)
public interface WelcomeControllerComponent {
    void inject(UserInfoFragment target);

    void inject(PasswordFragment target);

    void inject(ForgotPasswordFragment target);
}
