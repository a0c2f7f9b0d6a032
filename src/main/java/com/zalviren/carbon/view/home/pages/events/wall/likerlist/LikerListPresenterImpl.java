package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class LikerListPresenterImpl extends BaseFragmentPresenterImpl<LikerListView> implements LikerListPresenter {

    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;

    public LikerListPresenterImpl(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }
}
