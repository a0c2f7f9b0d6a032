package com.drarerex.frame.provider.widget;

import com.drarerex.frame.view.base.BaseView;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Single observer working for a view: with showProgress the view shows its loading state from
 * the start and its content state at the end; unless showError is false (callers that show their
 * own message), an error is shown to the view as a snackbar.
 */
public class WorkerDisposableSingleObserver<T> extends DisposableSingleObserver<T> {

    protected final String TAG = getClass().getSimpleName();

    protected final BaseView baseView;
    protected final boolean showProgress;
    protected final boolean showError;

    public WorkerDisposableSingleObserver(BaseView baseView, boolean showProgress) {
        this(baseView, showProgress, true);
    }

    public WorkerDisposableSingleObserver(BaseView baseView, boolean showProgress, boolean showError) {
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
    public void onSuccess(T t) {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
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
