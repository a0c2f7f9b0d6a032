/*
 * Contract that presenters drive. State calls map onto the MultiStateFrameLayout states, and each
 * message can be shown as a snackbar, toast or dialog, from either a string resource or plain
 * text.
 */
package com.drarerex.frame.view.base;

import androidx.annotation.StringRes;

import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * What a presenter may ask of any screen: its multi-state layout (0 content, 1 error, 2 loading,
 * 3 loading more, 4 no data) and messages to the user.
 */
public interface BaseView extends MultiStateFrameLayout.RetryListener {

    /**
     * Inherited from RetryListener, so the view itself can be the target of the error panel's
     * retry button.
     */
    @Override
    void onRetry();

    void runOnMainThread(Runnable action);

    int getViewState();

    void onLoadState();

    void onLoadMoreState();

    void onErrorState();

    void onErrorState(String errorMessage);

    void onContentState();

    void onNoDataState();

    void onNoDataState(String noDataMessage);

    /**
     * Expects one of the MultiStateFrameLayout STATE_ constants, 0 to 4.
     */
    void setMultiStateFrameLayoutState(int state);

    void showSnackbar(@StringRes int resMessage);

    void showSnackbar(String message);

    void showSnackbarError(@StringRes int resMessage);

    void showSnackbarError(String errorMessage);

    void showSnackbarError(String errorMessage, boolean isSnackbarReportActionEnabled);

    void showToast(@StringRes int resMessage);

    void showToast(String message);

    void showInfoDialog(@StringRes int resMessage);

    void showInfoDialog(@StringRes int resTitle, @StringRes int resMessage);

    void showInfoDialog(@StringRes int resTitle, @StringRes int resMessage, OnAsyncSetter<Integer> okListener);

    void showInfoDialog(String message);

    void showInfoDialog(String title, String message);

    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> okListener);

    void showErrorDialog(@StringRes int resMessage);

    void showErrorDialog(@StringRes int resMessage, OnAsyncSetter<Integer> onPositiveClickListener);

    void showErrorDialog(String errorMessage);

    void showErrorDialog(String errorMessage, OnAsyncSetter<Integer> onPositiveClickListener);
}
