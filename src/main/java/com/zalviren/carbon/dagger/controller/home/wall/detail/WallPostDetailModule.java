/*
 * Supplies the three presenters of a post's detail screens, each built from interactors that the
 * creating graph has to bind. The module takes no constructor arguments and keeps no state, so the
 * instance passed to createWallPostDetailSubComponent only carries these provider methods. Every
 * call builds a fresh presenter, so two fragments injected from one subcomponent never share one.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of a wall post's detail page and its comment and liker lists. None of them is scoped,
 * so every injection gets a new presenter.
 */
@Module
public class WallPostDetailModule {

    /**
     * The comment and liker lists take the same pair of interactors. A change to either
     * presenter's constructor must be mirrored here, because the direct new call stops compiling
     * otherwise.
     */
    @Provides
    CommentListPresenter provideCommentListPresenter(WallInteractor wallInteractor,
                                                     ConnectionInteractor connectionInteractor) {
        return new CommentListPresenterImpl(wallInteractor, connectionInteractor);
    }

    @Provides
    LikerListPresenter provideLikerListPresenter(WallInteractor wallInteractor,
                                                 ConnectionInteractor connectionInteractor) {
        return new LikerListPresenterImpl(wallInteractor, connectionInteractor);
    }

    /**
     * Only the detail page also needs EventInteractor. That binding must therefore be reachable
     * from the component that creates this subcomponent, or the graph cannot be built.
     */
    @Provides
    WallPostDetailPresenter provideWallPostDetailPresenter(EventInteractor eventInteractor,
                                                           WallInteractor wallInteractor,
                                                           ConnectionInteractor connectionInteractor) {
        return new WallPostDetailPresenterImpl(eventInteractor, wallInteractor, connectionInteractor);
    }

}
