/*
 * Couples an activity to a presenter over its lifecycle. onViewsBound creates the presenter and
 * attaches the view together with the activity's compositeDisposable. onActivityResult forwards
 * results, and onDestroy detaches the presenter and drops it. A subclass whose initPresenter
 * returns null receives none of these presenter calls.
 */
package com.drarerex.frame.view.activity.toolbar;

import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * An activity with a presenter: attached once the views are bound, detached on destroy; results
 * of started activities are forwarded to it.
 */
public abstract class BaseToolbarActivity<BaseViewType extends BaseActivityView,
        BasePresenterType extends BaseActivityPresenter<BaseViewType>> extends BaseActivity {

    protected BasePresenterType presenter;

    protected abstract BasePresenterType initPresenter();

    protected abstract BaseViewType initBaseView();

    @CallSuper
    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // Runs after the views are bound, so the view from initBaseView already has its bound
        // fields. When the presenter is null, initBaseView is never called.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(initBaseView(), compositeDisposable);
        }
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // isFinishing is passed as the retainInstance flag. It is true when the activity is
            // closing for good and false when it is destroyed for recreation, such as after a
            // configuration change.
            presenter.detachView(isFinishing());
            presenter = null;
        }
        super.onDestroy();
    }
}
