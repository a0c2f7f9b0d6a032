/*
 * Declares how the location page starts a shake search for a given location and how it ends one.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.location.Location;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the LocationFragment page.
 */
public interface LocationPresenter extends BaseFragmentPresenter<LocationView> {

    void connect(Location location);

    void disconnect();
}
