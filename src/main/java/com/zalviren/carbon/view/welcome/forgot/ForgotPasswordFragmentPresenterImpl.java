/*
 * Runs the reset request and tells the view when it completes. The subscription is registered with
 * addDisposable so the base presenter can dispose of it. The view callback fires only on
 * completion.
 */
package com.zalviren.carbon.view.welcome.forgot;

import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

public class ForgotPasswordFragmentPresenterImpl extends BaseToolbarFragmentPresenterImpl<ForgotPasswordFragmentView>
        implements ForgotPasswordFragmentPresenter {

    private final UserInteractor userInteractor;

    public ForgotPasswordFragmentPresenterImpl(UserInteractor userInteractor) {
        this.userInteractor = userInteractor;
    }

    /**
     * The backend mails the reset link; failures reach the view through the worker observer.
     */
    @Override
    public void sendResetPassword(String email) {
        // super.onComplete runs first, so the worker observer's own completion handling is done
        // before the view closes the page.
        addDisposable(userInteractor.sendResetPassword(email)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onResetPasswordSent();
                    }
                }));
    }
}
