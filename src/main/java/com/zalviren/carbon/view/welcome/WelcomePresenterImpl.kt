/*
 * Runs the welcome screen's sign-in for Facebook, LinkedIn, SSO, Google and email. Each provider
 * flow gets the provider identity and asks userInteractor.continueUser whether the account is new.
 * executeContinueResult then takes one of two paths: it updates a ghost user and opens the user
 * info page, or it signs into Firebase, fetches an access token, logs into the backend, stores the
 * session and opens the splash page. attachView must run before any sign-in method, because it
 * creates both lateinit interactors. Email sign-in finishes through a FirebaseEmailEvent delivered
 * on the event bus.
 */
package com.zalviren.carbon.view.welcome

import android.content.Intent

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.FacebookUser
import com.zalviren.carbon.model.entity.LinkedInUser
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.model.entity.SSOUser
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.event.FirebaseEmailEvent
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl
import com.zalviren.carbon.provider.manager.intercom.IntercomManager
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OfflineErrorManager
import com.drarerex.frame.provider.utils.exception.OnPurposeException
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver

import kotlin.Pair
import kotlin.Triple

/**
 * The four constructor dependencies are injected, while the Firebase and Facebook interactors are
 * built in attachView because they need the attached view's activity.
 */
class WelcomePresenterImpl(val sessionManager: SessionManager,
                           val userInteractor: UserInteractor,
                           val linkedInAuthInteractor: LinkedInAuthInteractor,
                           val singleSignOnInteractor: SingleSignOnInteractor)
  : BaseActivityPresenterImpl<WelcomeView>(), WelcomePresenter {

  /**
   * Reading this before attachView has run throws UninitializedPropertyAccessException.
   */
  private lateinit var firebaseAuthInteractor: FirebaseAuthInteractor
  /**
   * Built from firebaseAuthInteractor, so it can only be created after that field is set.
   */
  private lateinit var facebookAuthInteractor: FacebookAuthInteractor

  override fun attachView(view: WelcomeView?, compositeDisposable: CompositeDisposable?) {
    // The super call must come first, because the setup methods read view.selfActivity and
    // register disposables.
    super.attachView(view, compositeDisposable)

    // Google setup must precede Facebook setup, since FacebookAuthInteractorImpl takes the
    // Firebase interactor. Each setup also clears that provider's earlier sign-in.
    setUpGoogleClient()
    setUpFacebookClient()
    setupLinkedInClient()
  }

  /**
   * Only the Google and Facebook sign-in request codes are handled; any other request code is ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      WelcomeActivity.RC_GOOGLE_SIGN_IN -> signInWithGoogle(data)
      // Results carrying Facebook's login request code are handed to the Facebook SDK callback
      // manager rather than handled here.
      CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() ->
        facebookAuthInteractor.callbackManager.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun signInWithFacebook() {
    // The onErrorResumeNext sits before flatMap, so only a failed Facebook login becomes the
    // provider error message. Failures in retrieveGraphUser or continueUser pass through
    // unchanged. The Triple holds the sign-up flag, a ProviderInfo wrapping the LoginResult, and
    // the Facebook user.
    addDisposable(facebookAuthInteractor.facebookLogin(view.selfActivity)
      .onErrorResumeNext { Single.error<LoginResult>(getProviderLoginError(it, "facebook.com")) }
      .flatMap { loginResult ->
        facebookAuthInteractor.retrieveGraphUser(loginResult)
          .flatMap { facebookUser ->
            userInteractor.continueUser(facebookUser.email, "facebook.com", facebookUser.uid)
              .flatMap { isSignUp ->
                Single.just(
                  Triple(isSignUp, ProviderInfo(loginResult, facebookUser.uid), facebookUser))
              }
          }
      }
      .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, ProviderInfo, FacebookUser>>(view, false) {
        override fun onSuccess(result: Triple<Boolean, ProviderInfo, FacebookUser>) {
          super.onSuccess(result)

          executeContinueResult(result.first, result.second, facebookUser = result.third)
        }
      }))
  }

  override fun signInWithLinkedIn() {
    // After continueUser, loginWithCustom turns the LinkedIn uid, email and current access token
    // into a custom token. Note that it receives "linkedin", while the provider type elsewhere is
    // "linkedin.com". The token is stored in ProviderInfo and later used for
    // signInWithCustomToken.
    addDisposable(linkedInAuthInteractor.login()
      .onErrorResumeNext { Single.error<LinkedInUser>(getProviderLoginError(it, "linkedin.com")) }
      .flatMap { linkedInUser ->
        userInteractor.continueUser(linkedInUser.email, "linkedin.com", linkedInUser.uid)
          .flatMap { isSignUp ->
            linkedInAuthInteractor.let {
              userInteractor.loginWithCustom(
                linkedInUser.uid, linkedInUser.email, "linkedin", it.currentAccessToken)
            }.flatMap { customToken ->
              Single.just(
                Triple(isSignUp, ProviderInfo("linkedin.com", customToken, linkedInUser.uid),
                  linkedInUser))
            }
          }
      }
      .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, ProviderInfo, LinkedInUser>>(view, false) {
        override fun onSuccess(result: Triple<Boolean, ProviderInfo, LinkedInUser>) {
          super.onSuccess(result)

          executeContinueResult(result.first, result.second, linkedInUser = result.third)
        }
      }))
  }

  override fun signInWithSso() {
    // The order differs from LinkedIn here: the custom token comes from loginWithSSO before
    // continueUser decides whether this is a sign-up.
    addDisposable(singleSignOnInteractor.ssoUser
      .onErrorResumeNext { Single.error<SSOUser>(getProviderLoginError(it, "sso")) }
      .flatMap { ssoUser ->
        userInteractor.loginWithSSO(ssoUser.uid, ssoUser.email, ssoUser.idToken)
          .flatMap { customToken ->
            userInteractor.continueUser(ssoUser.email, "sso", ssoUser.uid)
              .flatMap { isSignUp ->
                Single.just(
                  Triple(isSignUp, ProviderInfo("sso", customToken, ssoUser.uid), ssoUser))
              }
          }
      }
      .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, ProviderInfo, SSOUser>>(view, false) {
        override fun onSuccess(result: Triple<Boolean, ProviderInfo, SSOUser>) {
          super.onSuccess(result)

          executeContinueResult(result.first, result.second, ssoUser = result.third)
        }
      }))
  }

  /**
   * facebookUser, linkedInUser and ssoUser are nullable
   */
  private fun executeContinueResult(isSignUp: Boolean, providerInfo: ProviderInfo, facebookUser: FacebookUser? = null, linkedInUser: LinkedInUser? = null, ssoUser: SSOUser? = null) {
    // For example, a new Facebook account (isSignUp true) updates the ghost user with
    // facebookUser, while a returning one signs in with providerInfo alone. Google passes no user
    // object because its ProviderInfo already holds the account.
    if (isSignUp) {
      executeProviderSignUp(providerInfo, facebookUser, linkedInUser, ssoUser)
    } else {
      executeProviderLogin(providerInfo)
    }
  }

  override fun getGoogleSignInIntent(): Intent = firebaseAuthInteractor.googleSignInClient.signInIntent

  override fun signInWithEmail(email: String) {
    // The uid is null for email. This flow only opens the password page. The Firebase step happens
    // later in handleFirebaseEmailEvent.
    addDisposable(userInteractor.continueUser(email, "password", null)
      .subscribeWith(object : WorkerDisposableSingleObserver<Boolean>(view, true) {
        override fun onSuccess(isSignUp: Boolean) {
          super.onSuccess(isSignUp)

          view.goToPasswordPage(isSignUp)
        }
      }))
  }

  /**
   * Reached only from onActivityResult with RC_GOOGLE_SIGN_IN. A Pair is enough because the
   * GoogleSignInAccount inside ProviderInfo serves both the login and the sign-up branches.
   */
  private fun signInWithGoogle(data: Intent?) {
    addDisposable(firebaseAuthInteractor.signInGoogleWithData(data)
      .onErrorResumeNext { Single.error<GoogleSignInAccount>(getProviderLoginError(it, "google.com")) }
      .flatMap { googleSignInAccount ->
        userInteractor.continueUser(googleSignInAccount.email, "google.com", googleSignInAccount.id)
          .flatMap { isSignUp -> Single.just(Pair(isSignUp, ProviderInfo(googleSignInAccount, googleSignInAccount.id))) }
      }
      .subscribeWith(object : WorkerDisposableSingleObserver<Pair<Boolean, ProviderInfo>>(view, false) {
        override fun onSuccess(result: Pair<Boolean, ProviderInfo>) {
          super.onSuccess(result)

          executeContinueResult(result.first, result.second)
        }
      }))
  }

  private fun setUpGoogleClient() {
    firebaseAuthInteractor = FirebaseAuthInteractorImpl(view.selfActivity)

    // Signing out right after creating the client clears any earlier Google account.
    signOutFromGoogle()
  }

  private fun setUpFacebookClient() {
    facebookAuthInteractor = FacebookAuthInteractorImpl(firebaseAuthInteractor)

    // The Facebook logout runs synchronously, whereas the Google and LinkedIn logouts are
    // asynchronous and tracked as disposables.
    facebookAuthInteractor.logoutSync()
  }

  private fun setupLinkedInClient() {
    addDisposable(linkedInAuthInteractor.logout()
      .subscribeWith(FrameCompletableObserver()))
  }

  /**
   * An offline error becomes the no-connection message. Any other error gets a provider-specific
   * one, so a non-offline failure for "google.com" yields retrieving_from_provider_error filled
   * with "Google". Both are wrapped in OnPurposeException.
   */
  private fun getProviderLoginError(throwable: Throwable, providerType: String): Throwable =
    OnPurposeException(if (OfflineErrorManager.checkIfOfflineError(throwable))
      ResourceHelper.getStringById(R.string.error_no_connection)
    else
      getProviderLoginErrorMessage(providerType))

  /**
   * Only the four literal types passed in this class reach this method. Any other value throws at
   * once instead of yielding a message.
   */
  private fun getProviderLoginErrorMessage(providerType: String): String =
    when (providerType) {
      "linkedin.com" -> ResourceHelper.getStringById(R.string.retrieving_from_provider_error, "LinkedIn")
      "google.com" -> ResourceHelper.getStringById(R.string.retrieving_from_provider_error, "Google")
      "facebook.com" -> ResourceHelper.getStringById(R.string.retrieving_from_provider_error, "Facebook")
      "sso" -> ResourceHelper.getStringById(R.string.retrieving_from_provider_error, "SSO")
      else -> throw RuntimeException("Unknown Provider Type")
    }

  //region Sign In / Sign Up
  private fun signOutFromGoogle() {
    // Errors are left to FrameCompletableObserver, and the sign-in flows do not wait for this to
    // finish.
    addDisposable(firebaseAuthInteractor.signOutFromGooglePlus()
      .subscribeWith(FrameCompletableObserver()))
  }

  private fun executeProviderLogin(providerInfo: ProviderInfo) {
    // The view is switched to its content state before the Firebase sign-in starts.
    view.onContentState()

    addDisposable(
      when (providerInfo.providerType) {
        "linkedin.com" -> firebaseAuthInteractor.signInWithCustomToken(providerInfo.commonProviderInfo)
        "google.com" -> firebaseAuthInteractor.signInFirebaseWithAccount(providerInfo.googleSignInAccount)
        "facebook.com" -> facebookAuthInteractor.firebaseLogin(providerInfo.loginResult)
        "sso" -> firebaseAuthInteractor.signInWithCustomToken(providerInfo.commonProviderInfo)
        else -> Single.error(RuntimeException("Unknown Provider Type"))
      }
        .flatMap { firebaseAuthInteractor.accessToken }
        .flatMapCompletable { executeUserLogin(it.token, providerInfo.providerType) }
        .checkLogin())
  }

  /**
   * No Firebase sign-in happens on this path. The ghost user is updated with the provider data,
   * and only on success does the view move to the user info page with the same ProviderInfo.
   */
  private fun executeProviderSignUp(providerInfo: ProviderInfo, facebookUser: FacebookUser?, linkedInUser: LinkedInUser?, ssoUser: SSOUser?) {
    addDisposable(
      when (providerInfo.providerType) {
        "linkedin.com" -> userInteractor.updateGhostUserWithLinkedIn(linkedInUser)
        "google.com" -> userInteractor.updateGhostUserWithGoogle(providerInfo.googleSignInAccount)
        "facebook.com" -> userInteractor.updateGhostUserWithFacebook(facebookUser)
        "sso" -> userInteractor.updateGhostUserWithSSO(ssoUser)
        else -> Single.error(RuntimeException("Unknown Provider Type"))
      }
        .subscribeWith(object : WorkerDisposableSingleObserver<User>(view, true) {
          override fun onSuccess(user: User) {
            super.onSuccess(user)

            view.goToUserInfoPage(providerInfo)
          }
        }))
  }

  /**
   * Shared by the provider and email logins, so every successful login ends on the splash page.
   */
  private fun Completable.checkLogin(): DisposableCompletableObserver =
    subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
      override fun onComplete() {
        super.onComplete()

        view.goToSplashPage()
      }
    })

  /**
   * The steps run strictly in sequence: backend login, storing the returned user, then loading the
   * session. The Intercom sign-in log is subscribed only after the session completes. from is the
   * provider type, such as "google.com" or "password".
   */
  private fun executeUserLogin(customToken: String, from: String): Completable =
    userInteractor.login(customToken)
      .flatMap { baseUserResponse -> sessionManager.setUserAsync(baseUserResponse.user) }
      .flatMapCompletable { sessionManager.loadSession() }
      .concatWith(IntercomManager.logSignedIn(from))
  //endregion


  //region Event Bus
  @Subscribe
  private fun handleFirebaseEmailEvent(firebaseEmailEvent: FirebaseEmailEvent) {
    // For a sign-up, the password travels in ProviderInfo to the user info page with no Firebase
    // call. For a login, Firebase email and password sign-in feeds the same backend login path
    // that the providers use.
    if (firebaseEmailEvent.isSignUp) {
      view.goToUserInfoPage(ProviderInfo("password", firebaseEmailEvent.password, null))
    } else {
      addDisposable(firebaseAuthInteractor.signInFirebase(firebaseEmailEvent.email, firebaseEmailEvent.password)
        .flatMapCompletable { executeUserLogin(it.token, "password") }
        .checkLogin())
    }
  }
  //endregion
}
