/*
 * Opens a single-sign-on page in a web view and exposes its outcome as one Single<SSOUser>. The
 * page calls back through the JavaScript interface named "Android". A token is parsed into an
 * SSOUser, then emitted and completed on the main thread, but only while the page is on the
 * redirect URL's origin. Page errors, load errors and user cancellation error the same processor.
 * getSSOUser removes the fragment once the Single ends, and removal runs the callback set through
 * the Builder.
 */
package com.zalviren.carbon.view.welcome.sso

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.SSOUser
import com.zalviren.carbon.provider.network.service.Routes
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.exception.OnPurposeException
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.helper.WebViewFragment
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

class SingleSignOnWebViewFragment : WebViewFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    /**
     * A PublishProcessor does not replay, so getSSOUser must be subscribed before the page
     * reports; a later subscriber misses the result.
     */
    private val source = PublishProcessor.create<SSOUser>()
    private var onRemoveCallback: OnAsyncSetter<*>? = null
    // The sign-on page, or the stand-in backend's when one is set (Routes.BASE_URL_PROPERTY).
    private val ssoRedirectUrl = System.getProperty(Routes.BASE_URL_PROPERTY)?.let { it + "sso" }
            ?: ResourceHelper.getStringById(R.string.sso_redirect_url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the API key, provider id and auth domain, all from string resources, as query
        // parameters on the redirect URL.
        val url = ssoRedirectUrl +
                "?apiKey=${ResourceHelper.getStringById(R.string.sso_api_key)}" +
                "&providerId=${ResourceHelper.getStringById(R.string.sso_provider_id)}" +
                "&authDomain=${ResourceHelper.getStringById(R.string.sso_auth_domain)}"

        setUrl(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page's script reaches SingleSignOnWebAppInterface by the name "Android"; this needs
        // the web view, so it happens once the view exists.
        webView.addJavascriptInterface(SingleSignOnWebAppInterface(), "Android")
    }

    override fun onErrorState(errorText: String?) {
        super.onErrorState(errorText)

        source.onError(RuntimeException(errorText))
    }

    override fun removeWebViewFragment() {
        super.removeWebViewFragment()

        // On cancel only the source is errored; doOnError in getSSOUser skips removal in that
        // case, because removal is already under way here.
        if (isUserCancelled) source.onError(RuntimeException("User has been cancelled"))

        onRemoveCallback?.onVoid()
    }

    /**
     * Only scheme, host and port are compared, so another path on the same origin matches.
     * Uri.getPort is -1 when no port is written, so an explicit default port does not match a URL
     * without one.
     */
    private fun isSsoRedirectOrigin(pageUrl: String?): Boolean {
        if (pageUrl == null) return false
        val expected = Uri.parse(ssoRedirectUrl)
        val actual = Uri.parse(pageUrl)
        return expected.scheme.equals(actual.scheme, ignoreCase = true) &&
                expected.host.equals(actual.host, ignoreCase = true) &&
                expected.port == actual.port
    }

    fun getSSOUser(): Single<SSOUser> {
        // singleOrError emits only once the processor completes with exactly one item, which is
        // why onTokenReceived sends onNext and then onComplete.
        return source.toObservable()
                .singleOrError()
                .doOnError { if (!isUserCancelled) removeWebViewFragment() }
                .doOnSuccess { removeWebViewFragment() }
    }

    inner class SingleSignOnWebAppInterface {

        @JavascriptInterface
        fun onTokenReceived(token: String) {
            // Parsing runs on the JavaScript bridge thread, before the origin check, so a token
            // from another origin is still parsed but then dropped.
            val user = CarbonApp.getInstance().getGsonInstance().fromJson(token, SSOUser::class.java)

            webView.post {
                // webView.url is read on the main thread inside the post; if the page is no longer
                // on the redirect origin, nothing is emitted and the Single stays pending.
                if (!isSsoRedirectOrigin(webView.url)) return@post

                source.onNext(user)
                source.onComplete()
            }
        }

        @JavascriptInterface
        fun onError(message: String) {
            // Posted like onTokenReceived: the error removes this fragment, which must happen on
            // the main thread.
            webView.post { source.onError(OnPurposeException(message)) }
        }
    }

    /**
     * Adds only onRemoveCallback to the base builder; build copies it onto the fragment created
     * through initClass.
     */
    class Builder : WebViewFragment.WebBuilder<SingleSignOnWebViewFragment.Builder, SingleSignOnWebViewFragment>() {

        private var onRemoveCallback: OnAsyncSetter<*>? = null

        fun onRemoveCallback(onRemoveCallback: OnAsyncSetter<*>?): SingleSignOnWebViewFragment.Builder {
            this.onRemoveCallback = onRemoveCallback
            return this
        }

        override fun initClass(): Class<SingleSignOnWebViewFragment> {
            return SingleSignOnWebViewFragment::class.java
        }

        override fun build(): SingleSignOnWebViewFragment {
            val fragment = super.build()

            fragment.onRemoveCallback = onRemoveCallback

            return fragment
        }

    }

}
