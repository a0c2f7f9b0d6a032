package com.zalviren.carbon.view.welcome.sso;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SSOUser;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * Full-screen dialog holding the single sign-on web page. Its Single exists as soon as the dialog
 * is built, before the page does, and keeps the page's answer for a later subscriber.
 */
public class SingleSignOnFragment extends SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>> {

    private final SingleSubject<SSOUser> ssoUserSubject = SingleSubject.create();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_single_sign_on;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.frameSingleSignOn) != null) return;

        SingleSignOnWebViewFragment webViewFragment = new SingleSignOnWebViewFragment.Builder()
                .onRemoveCallback(new OnAsyncSetter<Object>() {
                    @Override
                    public void onVoid() {
                        dismissAllowingStateLoss();
                    }
                })
                .build();
        // Subscribed before the page exists: the page's processor drops what comes earlier.
        webViewFragment.getSSOUser().subscribe(ssoUserSubject);
        getChildFragmentManager().beginTransaction()
                .add(R.id.frameSingleSignOn, webViewFragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * Closing the dialog before the page answered ends the sign-on as cancelled.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (!ssoUserSubject.hasValue() && !ssoUserSubject.hasThrowable())
            ssoUserSubject.onError(new OnPurposeException("User has been cancelled"));
    }

    public Single<SSOUser> getSSOUser() {
        return ssoUserSubject;
    }

    public static class Builder extends BaseDialogFragment.CoreBuilder<Builder, SingleSignOnFragment> {
        @Override
        protected Class<SingleSignOnFragment> initClass() {
            return SingleSignOnFragment.class;
        }
    }
}
