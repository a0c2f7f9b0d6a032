package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the announcement list. None of them is scoped, so every injection gets a new
 * presenter.
 */
@Module
public class AnnouncementListModule {

    @Provides
    AnnouncementListPresenter provideAnnouncementListPresenter(EventInteractor eventInteractor) {
        return new AnnouncementListPresenterImpl(eventInteractor);
    }

}
