package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;

import dagger.Subcomponent;

/**
 * The settings screen. It sees every binding of the component that creates it; SettingsModule adds
 * the presenters.
 */
@Subcomponent(modules = {SettingsModule.class})
public interface SettingsSubComponent {

    void inject(SettingsFragment view);

}
