/*
 * Runs LinkedIn's browser login inside a dialog and reports the outcome as one value. The web view
 * loads the authorization URL and lets every page load normally except one starting with the
 * redirect URI. For that page, handleUrl checks the state and error parameters, signals
 * tokenSubject and closes the dialog. Callers subscribe to getToken, and onCancel fails the
 * subject if the user closes the dialog before any result.
 */
package com.zalviren.carbon.view.welcome.linkedin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * Full-screen dialog with LinkedIn's authorization page. When the page redirects to our redirect
 * URI, the dialog closes and getToken() emits the authorization code (or fails on an error or a
 * foreign state).
 */
public class LinkedInLoginFragment extends SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>> {

    /**
     * A SingleSubject takes one terminal signal and replays it to later subscribers, so getToken
     * can be subscribed before or after the redirect.
     */
    private final SingleSubject<String> tokenSubject = SingleSubject.create();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_linkedin_login;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webViewLinkedIn);
        // JavaScript is turned on for the LinkedIn pages; the matching lint warning is suppressed
        // on the method.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Newer Android versions call the request overload and older ones the string overload;
            // both go through handleUrl, so the redirect is caught either way.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(Uri.parse(url));
            }
        });
        webView.loadUrl(LinkedInAuth2InteractorImpl.getAuthorizationUrl());
    }

    /**
     * Pages other than the redirect URI load as usual.
     */
    private boolean handleUrl(Uri uri) {
        // Returning false lets the web view load the page itself; the test is a plain prefix match
        // on the full URL.
        if (!uri.toString().startsWith(LinkedInAuth2InteractorImpl.REDIRECT_URI_VALUE)) return false;

        // State is checked before error and code, so a reply with a foreign state never yields a
        // code. A missing state parameter gives null, which does not equal STATE_VALUE and so
        // fails as well.
        if (!LinkedInAuth2InteractorImpl.STATE_VALUE.equals(uri.getQueryParameter(LinkedInAuth2InteractorImpl.STATE_PARAM))) {
            tokenSubject.onError(new OnPurposeException("LinkedIn state does not match"));
        } else if (uri.getQueryParameter(LinkedInAuth2InteractorImpl.ERROR_PARAM) != null) {
            tokenSubject.onError(new OnPurposeException(uri.getQueryParameter(LinkedInAuth2InteractorImpl.ERROR_PARAM)));
        } else {
            String code = uri.getQueryParameter(LinkedInAuth2InteractorImpl.CODE_TYPE_PARAM);
            // A matching state with neither error nor code fails instead of succeeding, since a
            // Single cannot emit null.
            if (code != null) tokenSubject.onSuccess(code);
            else tokenSubject.onError(new OnPurposeException("LinkedIn sent no code"));
        }
        // The dialog closes in every branch, and returning true stops the web view from loading
        // the redirect URI.
        dismissAllowingStateLoss();
        return true;
    }

    /**
     * Closing the dialog before the redirect ends the login as cancelled.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Skipped once the subject already holds a code or an error, since a SingleSubject accepts
        // only one terminal signal.
        if (!tokenSubject.hasValue() && !tokenSubject.hasThrowable())
            tokenSubject.onError(new OnPurposeException("User has been cancelled"));
    }

    /**
     * Hands out the subject itself as a Single, so all subscribers share the one result.
     */
    public Single<String> getToken() {
        return tokenSubject;
    }

    public static class Builder extends BaseDialogFragment.CoreBuilder<Builder, LinkedInLoginFragment> {
        @Override
        protected Class<LinkedInLoginFragment> initClass() {
            return LinkedInLoginFragment.class;
        }
    }
}
