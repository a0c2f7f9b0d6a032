package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsSubComponent;
import com.zalviren.carbon.view.home.pages.me.MeFragment;

import dagger.Subcomponent;

/**
 * The Me tab and the account and settings graphs opened from it. It sees every binding of the
 * component that creates it; MeModule adds the presenters.
 */
@Subcomponent(modules = {MeModule.class})
public interface MeSubComponent {

    AccountSubComponent createAccountSubComponent(AccountModule module);

    SettingsSubComponent createSettingsSubComponent(SettingsModule module);

    void inject(MeFragment view);

}
