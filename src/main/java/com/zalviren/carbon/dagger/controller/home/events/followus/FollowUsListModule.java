package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the follow-us list. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class FollowUsListModule {

    @Provides
    FollowUsListPresenter provideFollowUsListPresenter(EventInteractor eventInteractor) {
        return new FollowUsListPresenterImpl(eventInteractor);
    }

}
