package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class ShakerResultPresenterImpl extends BaseFragmentPresenterImpl<ShakerResultView> implements ShakerResultPresenter {

    private final ConnectionInteractor connectionInteractor;

    public ShakerResultPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }
}
