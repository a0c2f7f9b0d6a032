package com.zalviren.carbon.view.home.pages.shake.location;

import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class LocationPresenterImpl extends BaseFragmentPresenterImpl<LocationView> implements LocationPresenter {

    private final ShakeInteractor shakeInteractor;

    public LocationPresenterImpl(ShakeInteractor shakeInteractor) {
        this.shakeInteractor = shakeInteractor;
    }
}
