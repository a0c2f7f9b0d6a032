package com.zalviren.carbon.provider.network.interactor.shake;

import android.location.Location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;

/**
 * Finds the users shaking nearby at the same time.
 */
public interface ShakeInteractor {

    Completable connect(Location location, OnAsyncSetter<ShakerResultItem> onShakerItemsListener);

    void disconnect();
}
