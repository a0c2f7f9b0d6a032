package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Completable observer that logs its end; subclasses override what they need.
 */
public class FrameCompletableObserver extends DisposableCompletableObserver {

    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete() called");
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError: ", e);
    }
}
