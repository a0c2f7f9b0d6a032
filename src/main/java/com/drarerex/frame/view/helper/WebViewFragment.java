/*
 * Hosts a WebView and mirrors its page lifecycle on the multi-state layout. A page start shows
 * loading, a main-frame error shows the error text, and a finished page returns to content unless
 * the error panel is showing. The URL can be given before or after the view exists. setUrl stores
 * it and loads it at once when the WebView is present; otherwise onViewCreated loads it. onRetry
 * reloads the same stored URL. Having no presenter, the fragment serves as its own view.
 */
package com.drarerex.frame.view.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerex.frame.R;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * Shows a web page under a toolbar whose close button cancels (isUserCancelled) and removes the
 * fragment. Loading and page errors show on the multi-state layout.
 */
public class WebViewFragment<BaseViewType extends BaseToolbarFragmentView,
        BasePresenterType extends BaseToolbarFragmentPresenter<BaseViewType>>
        extends BaseToolbarFragment<BaseViewType, BasePresenterType> {

    private WebView webView;
    private String url;
    /**
     * Set only by the toolbar navigation click, so a caller can tell a user close apart from a
     * direct removeWebViewFragment call.
     */
    private boolean isUserCancelled;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected BasePresenterType initPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseViewType initBaseView() {
        return (BaseViewType) this;
    }

    @Override
    protected int initNavigationIconRes() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    protected View onBindView(View rootView) {
        // Both fields are assigned before super.onBindView, so they are already set when the base
        // class's binding code runs.
        webView = rootView.findViewById(R.id.web_view);
        multiStateFrameLayout = rootView.findViewById(R.id.msfl_web_view);
        return super.onBindView(rootView);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Returns the layout assigned in onBindView, which is null if that lookup has not run yet.
        return multiStateFrameLayout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start, including a retry reload, switches to the loading state.
                onLoadState();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 1 is STATE_ERROR. onPageFinished also fires after a failed load, and this check
                // keeps the error panel from being replaced by content.
                if (getViewState() != 1) {
                    onContentState();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from subresources such as images or scripts are ignored. Only a failed
                // main document switches to the error state.
                if (request.isForMainFrame()) {
                    // String.valueOf turns the CharSequence description into a String, giving
                    // "null" if the description is absent.
                    onErrorState(String.valueOf(error.getDescription()));
                }
            }
        });
        // Loads a URL that was set before the view existed. When no URL has been set, the WebView
        // stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onRetry() {
        // The base retry handling runs first, then the stored URL is reloaded. Without a URL or a
        // WebView, only the base behaviour happens.
        super.onRetry();
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
        // Before onBindView the WebView is null, so the URL is only stored and onViewCreated loads
        // it later.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isUserCancelled() {
        return isUserCancelled;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The flag is set before removeSelf, so it already reads true while the removal runs.
        isUserCancelled = true;
        removeWebViewFragment();
    }

    public void removeWebViewFragment() {
        removeSelf();
    }

    /**
     * Builder base for WebViewFragment subclasses. It adds nothing to BaseFragment.CoreBuilder
     * beyond bounding the fragment type to WebViewFragment.
     */
    public abstract static class WebBuilder<BuilderType extends WebBuilder, WebViewFragmentType extends WebViewFragment>
            extends BaseFragment.CoreBuilder<BuilderType, WebViewFragmentType> {
    }
}
