/*
 * A CompletableObserver tied to a BaseView. On subscription it can switch the view to its loading
 * state, and at completion or error back to content. On error it can also show a snackbar. The
 * view calls go through WorkerViewHelper, which ignores a null view.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.view.base.BaseView;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Completable observer working for a view, like {@link WorkerDisposableSingleObserver}.
 */
public class WorkerDisposableCompletableObserver extends DisposableCompletableObserver {

    protected final String TAG = getClass().getSimpleName();

    protected final BaseView baseView;
    protected final boolean showProgress;
    protected final boolean showError;

    public WorkerDisposableCompletableObserver(BaseView baseView, boolean showProgress) {
        this(baseView, showProgress, true);
    }

    public WorkerDisposableCompletableObserver(BaseView baseView, boolean showProgress, boolean showError) {
        this.baseView = baseView;
        this.showProgress = showProgress;
        this.showError = showError;
    }

    @Override
    protected void onStart() {
        if (showProgress) {
            WorkerViewHelper.showProgress(TAG, baseView);
        }
    }

    @Override
    public void onComplete() {
        // Subclasses that override onComplete or onError need to call super, or the loading state
        // stays on.
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        // Progress is dismissed before the error snackbar is shown.
        onEnd();
        if (showError) {
            WorkerViewHelper.showError(TAG, baseView, e);
        }
    }

    protected void onEnd() {
        if (showProgress) {
            WorkerViewHelper.dismissProgress(TAG, baseView);
        }
    }
}
