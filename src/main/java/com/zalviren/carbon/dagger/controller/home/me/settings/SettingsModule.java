/*
 * Supplies the settings page presenter from five dependencies of the parent graph: the session
 * manager, the user and event interactors, an auth interactor and the review manager.
 * MeSubComponent creates SettingsSubComponent, which injects the presenter into SettingsFragment.
 */
package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the settings page. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class SettingsModule {

    /**
     * Mixes manager types with network interactors. Each must be bound above this graph, or the
     * Dagger build fails.
     */
    @Provides
    SettingsPresenter provideSettingsPresenter(SessionManager sessionManager,
                                               UserInteractor userInteractor,
                                               LinkedInAuthInteractor linkedInAuthInteractor,
                                               EventInteractor eventInteractor,
                                               CarbonReviewManager carbonReviewManager) {
        // Must return non-null, because the method is not marked @Nullable.
        return new SettingsPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor, eventInteractor, carbonReviewManager);
    }

}
