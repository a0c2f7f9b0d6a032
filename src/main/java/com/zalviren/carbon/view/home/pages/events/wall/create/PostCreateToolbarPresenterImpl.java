package com.zalviren.carbon.view.home.pages.events.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class PostCreateToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<PostCreateToolbarView> implements PostCreateToolbarPresenter {

    private final WallInteractor wallInteractor;

    public PostCreateToolbarPresenterImpl(WallInteractor wallInteractor) {
        this.wallInteractor = wallInteractor;
    }
}
