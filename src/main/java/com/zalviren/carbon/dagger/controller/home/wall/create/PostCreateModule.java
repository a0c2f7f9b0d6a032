package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the post create page. None of them is scoped, so every injection gets a new
 * presenter.
 */
@Module
public class PostCreateModule {

    @Provides
    PostCreateToolbarPresenter providePostCreateToolbarPresenter(WallInteractor wallInteractor) {
        return new PostCreateToolbarPresenterImpl(wallInteractor);
    }

}
