package com.drarerex.frame.provider.widget;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.view.base.BaseView;

/**
 * What the worker observers do to their view: loading state at the start, content state at the
 * end, an error snackbar on failure.
 */
final class WorkerViewHelper {

    private WorkerViewHelper() {
    }

    static void showProgress(String tag, BaseView view) {
        try {
            if (view != null) {
                view.onLoadState();
            }
        } catch (Exception e) {
            Logger.e(tag, "showProgress: ", e);
        }
    }

    static void dismissProgress(String tag, BaseView view) {
        try {
            if (view != null) {
                view.onContentState();
            }
        } catch (Exception e) {
            Logger.e(tag, "dismissProgress: ", e);
        }
    }

    /**
     * Offline errors get the no-connection text; errors raised on purpose show their own message;
     * anything else a generic text.
     */
    static void showError(String tag, BaseView view, Throwable throwable) {
        BreadcrumbHelper.w(tag, "onError", throwable);
        try {
            if (view == null) {
                return;
            }
            if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                view.showSnackbarError(R.string.error_no_connection);
            } else if (throwable instanceof OnPurposeException && TextUtilsFrame.isNotEmpty(throwable.getMessage())) {
                view.showSnackbarError(throwable.getMessage());
            } else {
                view.showSnackbarError(R.string.error_unknown);
            }
        } catch (Exception e) {
            Logger.e(tag, "showError: ", e);
        }
    }
}
