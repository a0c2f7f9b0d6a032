package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the custom component list. None of them is scoped, so every injection gets a new
 * presenter.
 */
@Module
public class CustomListModule {

    @Provides
    CustomComponentListPresenter provideCustomComponentListPresenter(EventInteractor eventInteractor) {
        return new CustomComponentListPresenterImpl(eventInteractor);
    }

}
