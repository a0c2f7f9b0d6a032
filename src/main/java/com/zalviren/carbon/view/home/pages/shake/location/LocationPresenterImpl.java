package com.zalviren.carbon.view.home.pages.shake.location;

import android.location.Location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Built by its module with the interactors the page works with. A shake hands its results on to
 * the page for as long as ShakeInteractor listens to the shake room.
 */
public class LocationPresenterImpl extends BaseFragmentPresenterImpl<LocationView> implements LocationPresenter {

    private final ShakeInteractor shakeInteractor;
    /**
     * The shake running, or null.
     */
    private Disposable shake;

    public LocationPresenterImpl(ShakeInteractor shakeInteractor) {
        this.shakeInteractor = shakeInteractor;
    }

    @Override
    public void connect(Location location) {
        Logger.d(TAG, "connect() called with: location = [" + location + "]");
        // One shake at a time: the phone's movements while a shake runs are the same shake.
        if (shake != null) {
            return;
        }
        shake = shakeInteractor.connect(location, new OnAsyncSetter<ShakerResultItem>() {
            @Override
            public void onListResult(ArrayList<ShakerResultItem> list) {
                view.showShakerResult(list);
            }
        })
                .doFinally(() -> shake = null)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false));
        addDisposable(shake);
    }

    @Override
    public void disconnect() {
        Logger.d(TAG, "disconnect() called");
        if (shake != null) {
            shake.dispose();
        }
        shakeInteractor.disconnect();
    }
}
