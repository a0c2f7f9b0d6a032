/*
 * Presenter for a profile-details screen. It fills a form from the session user, sets the photo
 * from the camera, the gallery, Facebook or LinkedIn, and saves the result either as a new account
 * or as an update. On attach it loads the session user and builds the Firebase interactor and then
 * the Facebook interactor, which needs the Firebase one. Every other method relies on that setup,
 * so attachView must run first. Saving clones the session user, merges the form fields into it,
 * sends it to the backend, stores the returned user in SessionManager and reloads the session.
 */
package com.zalviren.carbon.view.welcome.info

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.AccessToken
import com.zalviren.carbon.model.entity.FacebookUser
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl
import com.zalviren.carbon.provider.manager.intercom.IntercomManager
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.zalviren.carbon.provider.utils.FileStackUtil
import com.facebook.internal.CallbackManagerImpl
import com.drarerex.frame.provider.helper.PermissionHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import com.drarerex.imagepicker.PickerBuilder

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class UserInfoFragmentPresenterImpl constructor(
        val sessionManager: SessionManager,
        val userInteractor: UserInteractor,
        val linkedInAuthInteractor: LinkedInAuthInteractor) :
        BaseToolbarFragmentPresenterImpl<UserInfoFragmentView>(),
        UserInfoFragmentPresenter {

    /**
     * Set only in setUpGoogleClient during attachView. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAuthInteractor: FirebaseAuthInteractor
    /**
     * Wraps firebaseAuthInteractor, so it has to be assigned after it. It is used for Facebook
     * photo retrieval, for "facebook.com" sign-up and for forwarding activity results.
     */
    private lateinit var facebookAuthInteractor: FacebookAuthInteractor

    /**
     * Every image the picker delivers goes to uploadFileToFileStack, and the uploaded URL becomes
     * the form's photo.
     */
    private val onImageReceivedListener: PickerBuilder.OnImageReceivedListener =
            object : PickerBuilder.OnImageReceivedListener {
                override fun onImageReceived(imageUri: Uri) = uploadFileToFileStack(imageUri)
            }

    /**
     * When the picker reports refused permissions, a settings dialog is opened on the host
     * activity.
     */
    private val onPermissionRefusedListener = PickerBuilder.OnPermissionRefusedListener {
        PermissionHelper.showSettingsDialog(view.self.baseActivity)
    }

    override fun attachView(view: UserInfoFragmentView?, compositeDisposable: CompositeDisposable?) {
        super.attachView(view, compositeDisposable)

        // The form is shown either way: prefilled with the session user on success, or empty
        // through prepareView() with null on error.
        addDisposable(sessionManager.userAsync
                .subscribeWith(object : WorkerDisposableSingleObserver<User>(view, false, false) {
                    override fun onSuccess(user: User) {
                        super.onSuccess(user)
                        prepareView(user)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        prepareView()
                    }
                }))

        // The order is required because FacebookAuthInteractorImpl takes the Firebase interactor
        // built here.
        setUpGoogleClient()

        setUpFacebookClient()
    }

    override fun takePhoto() {
        // The number is the request type passed unchanged to PickerBuilder. takePhoto uses 1 and
        // chooseFromLibrary uses 0.
        startPickerBuilder(1)
    }

    override fun chooseFromLibrary() {
        startPickerBuilder(0)
    }

    override fun retrieveFromFacebook() {
        // Only the picture URL from the Facebook login is used. A failure shows a snackbar naming
        // the provider.
        addDisposable(facebookAuthInteractor.loginInternal(view.self)
                .subscribeWith(object : WorkerDisposableSingleObserver<FacebookUser>(view, true, false) {
                    override fun onSuccess(facebookUser: FacebookUser) {
                        super.onSuccess(facebookUser)
                        view.setPhotoUrl(facebookUser.pictureUrl)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showSnackbarError(ResourceHelper.getStringById(
                                R.string.retrieving_from_provider_error, "Facebook"))
                    }
                }))
    }

    override fun retrieveFromLinkedIn() {
        // retrievePhoto is subscribed only after logout completes. An error from either step
        // reaches onError and shows the LinkedIn snackbar.
        addDisposable(linkedInAuthInteractor.logout()
                .andThen(linkedInAuthInteractor.retrievePhoto())
                .subscribeWith(object : WorkerDisposableSingleObserver<String>(view, true, false) {
                    override fun onSuccess(pictureUrl: String) {
                        super.onSuccess(pictureUrl)
                        view.setPhotoUrl(pictureUrl)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showSnackbarError(ResourceHelper.getStringById(
                                R.string.retrieving_from_provider_error, "LinkedIn"))
                    }
                }))
    }

    /**
     * The steps run in sequence: merge the form, sign in to Firebase, create the backend user,
     * store the response user, reload the session, then log the sign-up through IntercomManager.
     * goToSplash runs only after all of them complete. Any error stops the chain, and this
     * observer overrides no onError.
     */
    override fun continueSignUp(newUser: User, providerInfo: ProviderInfo) {
        addDisposable(initUser(newUser)
                .flatMap { user ->
                    signInToFirebase(user, providerInfo)
                            .flatMap { accessToken ->
                                user.token = accessToken.token
                                // The Firebase token is written onto the user before createUser
                                // receives it.
                                userInteractor.createUser(user, providerInfo)
                            }
                }
                .flatMap { response -> sessionManager.setUserAsync(response.user) }
                .flatMapCompletable { sessionManager.loadSession() }
                .concatWith(IntercomManager.logSignedUp(providerInfo.providerType))
                .subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
                    override fun onComplete() {
                        super.onComplete()
                        view.goToSplash()
                    }
                }))
    }

    /**
     * Unlike continueSignUp, there is no Firebase sign-in here. The user returned by updateUser is
     * the one stored before the session reloads and the screen closes.
     */
    override fun update(newUser: User) {
        addDisposable(initUser(newUser)
                .flatMap { user -> userInteractor.updateUser(user) }
                .flatMap { user -> sessionManager.setUserAsync(user) }
                .flatMapCompletable { sessionManager.loadSession() }
                .subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
                    override fun onComplete() {
                        super.onComplete()
                        view.goBack()
                    }
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Facebook login request code is forwarded to its callback manager so a pending
        // login can finish. Other request codes are ignored.
        when (requestCode) {
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() -> facebookAuthInteractor
                    .callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun signInToFirebase(user: User, providerInfo: ProviderInfo): Single<AccessToken> {
        // For "password" accounts the Firebase account is created from the email and
        // commonProviderInfo. This already yields an AccessToken, so the token lookup at the end
        // is skipped.
        if (providerInfo.providerType == "password") {
            return firebaseAuthInteractor
                    .signUpFirebase(user.email, providerInfo.commonProviderInfo)
        }

        // Each listed provider signs in first. For "linkedin.com", a Firebase user with an empty
        // email gets the form user's email set. Any other type, for example "twitter.com", yields
        // an error Single, so createUser is never reached.
        val firebaseSignInMethod = when (providerInfo.providerType) {
            "google.com" ->
                firebaseAuthInteractor.signInFirebaseWithAccount(providerInfo.googleSignInAccount)
            "facebook.com" ->
                facebookAuthInteractor.firebaseLogin(providerInfo.loginResult)
            "sso" -> firebaseAuthInteractor
                    .signInWithCustomToken(providerInfo.commonProviderInfo)
            "linkedin.com" -> firebaseAuthInteractor
                    .signInWithCustomToken(providerInfo.commonProviderInfo)
                    .flatMap { firebaseUser ->
                        if (TextUtilsFrame.isNotEmpty(firebaseUser.email)) {
                            Single.just(firebaseUser)
                        } else {
                            // set email
                            firebaseAuthInteractor.updateCurrentUserEmail(user.email)
                        }
                    }
            else -> Single.error(RuntimeException("Unknown Provider Type"))
        }

        // Whatever the sign-in emits is discarded. Only the current Firebase access token is read
        // once sign-in has succeeded.
        return firebaseSignInMethod.flatMap { firebaseAuthInteractor.accessToken }
    }

    private fun initUser(newUser: User): Single<User> {
        // The edits below are applied to the object returned by ListUtils.cloneObject, not to the
        // instance SessionManager emitted.
        var singleUser = sessionManager.userAsync
                .flatMap { user -> Single.just(ListUtils.cloneObject(user, User::class.java)) }

        // Only these eight profile fields come from the form. Email, token and every other field
        // keep their session values.
        singleUser = singleUser.flatMap { user ->
            user.pictureUrl = newUser.pictureUrl
            user.firstName = newUser.firstName
            user.lastName = newUser.lastName
            user.title = newUser.title
            user.company = newUser.company
            user.bio = newUser.bio
            user.placeId = newUser.placeId
            user.placeAddress = newUser.placeAddress
            return@flatMap Single.just(user)
        }
        return singleUser
    }

    /**
     * Defaults to null so the error path can show an empty form before switching to the content
     * state.
     */
    private fun prepareView(user: User? = null) {
        view.fillUserInfo(user)
        view.onContentState()
    }

    private fun setUpGoogleClient() {
        // Needs the host activity, which is available only once a view is attached.
        firebaseAuthInteractor = FirebaseAuthInteractorImpl(view.self.baseActivity)
    }

    private fun setUpFacebookClient() {
        facebookAuthInteractor = FacebookAuthInteractorImpl(firebaseAuthInteractor)
    }

    /**
     * Each call builds a fresh picker that shares the same image and permission listeners, with a
     * white crop screen.
     */
    private fun startPickerBuilder(requestType: Int) = PickerBuilder(view.self.baseActivity, requestType)
            .setOnImageReceivedListener(onImageReceivedListener)
            .setCropScreenColor(R.color.white)
            .setOnPermissionRefusedListener(onPermissionRefusedListener)
            .start()

    private fun uploadFileToFileStack(imageUri: Uri) {
        // The API key is read from string resources, and a new FileStackUtil is created for each
        // upload.
        val filestackFlow = FileStackUtil(ResourceHelper.getStringById(R.string.filestack_api_key))
                .uploadImage(imageUri)

        addDisposable(filestackFlow.subscribeWith(object : WorkerDisposableSingleObserver<String>(view, true) {

            override fun onSuccess(photoUrl: String) {
                super.onSuccess(photoUrl)
                // If setPhotoUrl throws, the exception is logged under TAG and not rethrown, so
                // the success callback ends normally.
                try {
                    view.setPhotoUrl(photoUrl)
                } catch (e: Exception) {
                    Log.e(TAG, "uploadFileToFileStack: onSuccess: exception: ", e)
                }

            }
        }))
    }
}
