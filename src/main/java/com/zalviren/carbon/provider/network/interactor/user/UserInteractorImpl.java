/*
 * Connects the app's user operations to a remote user service and to local Realm storage. Each
 * network method first waits for the injected Single<UserService>, turns the service's stream into
 * a Single with singleOrError, and, where a user comes back, stores it through the RealmInteractor
 * and often also the SessionManager. Requests that carry a notification key fetch the FCM key from
 * CarbonAppInfoHelper before anything is sent. When a RealTimeManager is supplied, changes under
 * its "user" node re-fetch users already cached locally. The ghost-user methods copy a sign-in
 * provider's profile into the session user, filling only fields it lacks.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.SSOUser;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.request.ContinueRequest;
import com.zalviren.carbon.model.request.CreateUserRequest;
import com.zalviren.carbon.model.request.CustomTokenRequest;
import com.zalviren.carbon.model.request.ForgotPasswordRequest;
import com.zalviren.carbon.model.request.LoginRequest;
import com.zalviren.carbon.model.request.SSOTokenRequest;
import com.zalviren.carbon.model.request.TermsUserVersionRequest;
import com.zalviren.carbon.model.request.UpdateUserRequest;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.ContinueResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.UserService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;

import org.jetbrains.annotations.NotNull;

import static com.drarerex.frame.provider.utils.TextUtilsFrame.isNotEmpty;
import static com.drarerex.frame.provider.utils.TextUtilsFrame.isNotEmptyTrimmed;

public class UserInteractorImpl implements UserInteractor {
	protected final String TAG = UserInteractorImpl.class.getSimpleName();

	private SessionManager sessionManager;
	private RealmInteractor realmInteractor;
	/**
	 * Every network method chains onto this Single to obtain the service before issuing its
	 * request, so no request is made until it emits.
	 */
	private Single<UserService> userServiceSingle;

	/**
	 * Constructor
	 *
	 */
	public UserInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor, Single<UserService> userServiceSingle) {
		// Passing null as the manager skips real-time listener setup entirely.
		this(sessionManager, realmInteractor, userServiceSingle, null);
	}

	/**
	 * Constructor
	 * @param manager to be initiated if necessary
	 */
	public UserInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor, Single<UserService> userServiceSingle, RealTimeManager manager) {
		this.sessionManager = sessionManager;
		this.realmInteractor = realmInteractor;
		this.userServiceSingle = userServiceSingle;


		// The fields are assigned before the listeners are attached, so a change callback that
		// calls getUser(long) already finds userServiceSingle set.
		if(manager != null) {
			initChangeListeners(manager);
		}
	}

	/**
	 * attaches listeners to real time connection for changes to be propagated locally.
	 */
	private void initChangeListeners(RealTimeManager manager) {
		if(manager != null) {
			// For each change under the "user" child, the id is looked up in the default Realm;
			// only users already stored locally are re-fetched from the server with getUser(long),
			// which also saves them, while unknown ids complete without any network call. The
			// observer is subscribed immediately, so listening starts during construction.
			RealTimeManager.addItemChangeListenersCompletable(
					manager.getDatabaseReference().child("user"), User.class, RealTime.class, null
					, new OnAsyncGetter<Completable, RealTime>() {
						@Override
						public Completable onGet(final RealTime realTime) {
							return Single.create((SingleOnSubscribe<Boolean>) emitter ->
							{
								// Only a Boolean leaves this block, so no Realm-managed object is
								// used after try-with-resources closes the instance.
								try (Realm realm = Realm.getDefaultInstance()) {
									emitter.onSuccess(RealmInteractorImpl.getRealmObjectById(realm, User.class, realTime.getId()) != null);
								}
							}).flatMapCompletable(b -> (b)
									? getUser(realTime.getId()).ignoreElement()
									: Completable.complete()
							);

						}
					}, getUser(), false, false).subscribe(new FrameCompletableObserver());
		}
	}

	/**
	 * Returns the current user kept in SessionManager.
	 */
	private synchronized User getUser() {
		// Reads the user held statically by SessionManager; it is handed to the change-listener
		// setup as the current user.
		return SessionManager.getCurrentUser();
	}

	@NotNull
	@Override
	public Single<RealmResults<SessionManager>> getSession(Realm realm) {
		// Returns the stored SessionManager rows from the given Realm, which the caller must keep
		// open while using the results.
		return RealmInteractorImpl.fetchRealmResults(realm, SessionManager.class);
	}

	/**
	 * Fills an empty email with the uid, then persists through setUserAsync and emits what that
	 * returns. For example, a user with no email and uid "abc" is stored with email "abc".
	 */
	private Single<User> prepareUser(User user, String uid) {
		return Single.create((SingleOnSubscribe<User>) emitter -> {
			if (TextUtils.isEmpty(user.getEmail())) user.setEmail(uid);
			emitter.onSuccess(user);
		}).flatMap(sessionManager::setUserAsync);
	}

	@Override
	public Single<BaseUserResponse> createUser(User user, ProviderInfo info) {
		final String provider = info.getProviderType();
		final CreateUserRequest request = new CreateUserRequest();
		request.setToken(user.getToken());
		request.setFirstName(user.getFirstName());
		request.setLastName(user.getLastName());
		request.setTitle(user.getTitle());
		request.setCompany(user.getCompany());
		request.setPictureUrl(user.getPictureUrl());
		request.setBio(user.getBio());
		request.setPlaceAddress(user.getPlaceAddress());
		request.setPlaceId(user.getPlaceId());
		// replace removes every occurrence of ".com", so a provider type "facebook.com" is sent as
		// "facebook".
		request.setProvider(provider.replace(".com", ""));
		request.setProviderUid(info.getProviderUid());
		// Only ghost users send their local id, as a string, so the server can link the new
		// account to it.
		if (user.isGhost()) request.setGhostId(String.valueOf(user.getId()));

		// The request is filled in and sent only after the FCM key arrives; if fetching the key
		// fails, no service call is made and the error passes through.
		return CarbonAppInfoHelper.getNotificationFcmKey().flatMap(s -> {
                    request.setNotificationKey(s);
                    return Single.just(request);
                })
                .flatMap(r -> userServiceSingle.flatMap(s -> s.createUser(r).singleOrError()));
	}

	@Override
	public Single<BaseUserResponse> login(String token) {
		final LoginRequest request = new LoginRequest();
		request.setToken(token);
		// Same key-then-send order as createUser: the login request goes out only once the
		// notification key has been set.
		return CarbonAppInfoHelper.getNotificationFcmKey().flatMap(s -> {
                    request.setNotificationKey(s);
                    return Single.just(request);
                })
				.flatMap(r -> userServiceSingle.flatMap(s -> s.login(r).singleOrError()));
	}

	@Override
	public Single<String> loginWithCustom(String uid, String email, String type, String token) {
		final CustomTokenRequest request = new CustomTokenRequest();
		request.setUid(uid);
		request.setEmail(email);
		request.setType(type);
		request.setToken(token);
		// Only the custom token string from the response is emitted; the rest of the response is
		// dropped.
		return userServiceSingle
				.flatMap(s -> s.getCustomToken(request).singleOrError())
				.flatMap(r -> Single.just(r.getCustomToken()));
	}

	@Override
	public Single<String> loginWithSSO(String uid, String email, String token) {
		final SSOTokenRequest request = new SSOTokenRequest();
		request.setUid(uid);
		request.setEmail(email);
		request.setToken(token);
		return userServiceSingle
				.flatMap(s -> s.getSSOToken(request).singleOrError())
				.flatMap(r -> Single.just(r.getCustomToken()));
	}

	/**
	 * The Realm write via loadUser must complete before the session is updated; the emitted user
	 * is whatever setUserAsync returns.
	 */
	private Single<User> updateLocalUser(User u) {
		return realmInteractor.loadUser(u)
				.andThen(sessionManager.setUserAsync(u));
	}

	@Override
	public Single<User> getMyself() {
		final UserInteractorImpl that = this;
		return userServiceSingle
				.flatMap(s -> s.getMyself().singleOrError())
				.map(BaseUserResponse::getUser)
				.flatMap(that::updateLocalUser)
				.onErrorResumeNext(new Function<Throwable, SingleSource<? extends User>>() {
					@Override
					public SingleSource<? extends User> apply(Throwable throwable) throws Exception {
						Logger.d(TAG, "apply() called with: throwable = [" + throwable + "]");

						// On an offline error the last stored SessionManager row supplies the
						// user, copied out of the Realm so it stays usable after the instance
						// closes. If the row, its user or the copy is null, the original error is
						// passed on.
						if (OfflineErrorManager.checkIfOfflineError(throwable)) { //nullifying error and sending original user from local cache

							try(Realm realm = Realm.getDefaultInstance()) {
								SessionManager result = RealmInteractorImpl.getLastObject(realm, SessionManager.class);
								if(result != null) {
									User user = result.getUser();
									if (user != null) {
										user = RealmInteractorImpl.copyObjectProperties(realm, user);
										if (user != null) {
											return Single.just(user);
										}
									}
								}
							}
						}

						return Single.error(throwable);
					}
				});
	}

	@Override
	public Single<User> updateUser(User user) {
		// The request is built from the whole user, while user.getId() identifies which user the
		// service updates.
		final UpdateUserRequest request = new UpdateUserRequest(user);
		return CarbonAppInfoHelper.getNotificationFcmKey().flatMap(s -> {
                    request.setNotificationKey(s);
                    return Single.just(request);
                })
                .flatMap(r -> {
                    final UserInteractorImpl that = this;
                    return userServiceSingle
                            .flatMap(s -> s.updateUser(user.getId(), r).singleOrError())
                            .flatMap((BaseUserResponse updateUserResponse) -> Single.just(updateUserResponse.getUser()))
                            .flatMap(that::updateLocalUser);
                });
	}

	@Override
	public Completable logout() {
		// The response body is discarded; only success or failure reaches the caller.
		return userServiceSingle.flatMap(s -> s.logout().singleOrError())
				.ignoreElement();
	}

	@Override
	public Completable deleteUser(long userId) {
		return userServiceSingle.flatMap(s -> s.deleteUser(userId).singleOrError())
				.ignoreElement();
	}

	@Override
	public Single<User> getUser(long userId) {
		// Unlike getMyself, the fetched user is saved to Realm but not set in the session, and the
		// same instance that was saved is emitted.
		return userServiceSingle
				.flatMap(s -> s.getUser(userId).singleOrError())
				.map(BaseUserResponse::getUser)
				.flatMap(user -> realmInteractor
						.loadUser(user)
						.andThen(Single.just(user)));
	}

	@Override
	public Completable sendResetPassword(String email) {
		ForgotPasswordRequest request = new ForgotPasswordRequest();
		request.setEmail(email);
		return userServiceSingle.flatMap(s -> s.forgotPassword(request).singleOrError())
				.ignoreElement();
	}

	@Override
	public Single<TermsVersionResponse> getTermsVersion() {
		return userServiceSingle
				.flatMap(s -> s.getUserTermsVersion().singleOrError());
	}

	@Override
	public Completable setUserTermsVersion(long termsVersion) {
		return userServiceSingle
				.flatMap(s -> s.setUserTermsVersion(new TermsUserVersionRequest(termsVersion))
						.singleOrError())
				.ignoreElement();
	}

	@Override
	public Single<Boolean> continueUser(@Nullable String uid, String provider, String token) {
		// The request is built inside the flatMap, so provider is read only once the service is
		// available; uid may be null and is passed on unchanged.
		return userServiceSingle
				.flatMap(s -> {
					ContinueRequest request = new ContinueRequest(uid, provider.replace(".com", ""), token);
					return s.continueUser(request).singleOrError();
				}).flatMap(continueResponse -> createUser(continueResponse, uid));
	}

	private Single<Boolean> createUser(ContinueResponse response, String uid) {
		// Any return code other than 20101013 marks sign-up as needed, and that flag is what the
		// resulting Single emits.
		boolean isSignUpNeeded = (response.getRetCode() != 20101013);

		User user = response.getUser();
		// A missing user is replaced by an empty one; a user returned while sign-up is still
		// needed has its token cleared before being stored.
		if (user == null) user = new User();
		else if (isSignUpNeeded) user.setToken("");

		// Copied into a final local because the lambda below needs an effectively final value.
		final boolean ret = isSignUpNeeded;

		//returned user will not be null; a new user is created when the response has none
		return Single.just(user)
				.flatMap(user1 -> prepareUser(user1, uid))
				.ignoreElement().toSingle(() -> ret);
	}

	@Override
	public Single<User> updateGhostUserWithFacebook(FacebookUser user) {
		// Each field of the current session user is filled from the Facebook profile only when
		// isNotEmptyTrimmed rejects the current value and accepts the new one. For example, a
		// current first name "Ann" stays "Ann" even if Facebook supplies "Anna". The merged user
		// is then persisted through setUserAsync.
		return SessionManager.getCurrentUserAsync()
				.flatMap(u -> {

					String val = user.getFirstName();
					if (!isNotEmptyTrimmed(u.getFirstName()) && isNotEmptyTrimmed(val)) {
						u.setFirstName(val);
					}

					val = user.getLastName();
					if (!isNotEmptyTrimmed(u.getLastName()) && isNotEmptyTrimmed(val)) {
						u.setLastName(val);
					}

					val = user.getEmail();
					if (!isNotEmptyTrimmed(u.getEmail()) && isNotEmptyTrimmed(val)) {
						u.setEmail(val);
					}

					val = user.getPictureUrl();
					if (!isNotEmptyTrimmed(u.getPictureUrl()) && isNotEmptyTrimmed(val)) {
						u.setPictureUrl(val);
					}

					val = user.getUid();
					if (!isNotEmptyTrimmed(u.getUid()) && isNotEmptyTrimmed(val)) {
						u.setUid(val);
					}

					return Single.just(u);
				}).flatMap(sessionManager::setUserAsync);
	}

	@Override
	public Single<User> updateGhostUserWithLinkedIn(LinkedInUser user) {
		// Same fill-only-blank-fields merge as the Facebook variant, using the LinkedIn profile's
		// first name, last name, email, picture URL and uid.
		return SessionManager.getCurrentUserAsync()
				.flatMap(u -> {

					String val = user.getFirstName();
					if (!isNotEmptyTrimmed(u.getFirstName()) && isNotEmptyTrimmed(val)) {
						u.setFirstName(val);
					}

					val = user.getLastName();
					if (!isNotEmptyTrimmed(u.getLastName()) && isNotEmptyTrimmed(val)) {
						u.setLastName(val);
					}

					val = user.getEmail();
					if (!isNotEmptyTrimmed(u.getEmail()) && isNotEmptyTrimmed(val)) {
						u.setEmail(val);
					}

					val = user.getPictureUrl();
					if (!isNotEmptyTrimmed(u.getPictureUrl()) && isNotEmptyTrimmed(val)) {
						u.setPictureUrl(val);
					}

					val = user.getUid();
					if (!isNotEmptyTrimmed(u.getUid()) && isNotEmptyTrimmed(val)) {
						u.setUid(val);
					}

					return Single.just(u);
				}).flatMap(sessionManager::setUserAsync);
	}

	@Override
	public Single<User> updateGhostUserWithGoogle(GoogleSignInAccount googleAccount) {
		// Google's given name maps to the first name, family name to the last name and account id
		// to the uid; the photo URL is first resized by getGoogleAccountPictureUrl.
		return SessionManager.getCurrentUserAsync()
				.flatMap(u -> {
					String val = googleAccount.getGivenName();
					if (!isNotEmptyTrimmed(u.getFirstName()) && isNotEmptyTrimmed(val)) {
						u.setFirstName(val);
					}

					val = googleAccount.getFamilyName();
					if (!isNotEmptyTrimmed(u.getLastName()) && isNotEmptyTrimmed(val)) {
						u.setLastName(val);
					}

					val = googleAccount.getEmail();
					if (!isNotEmptyTrimmed(u.getEmail()) && isNotEmptyTrimmed(val)) {
						u.setEmail(val);
					}

					val = getGoogleAccountPictureUrl(googleAccount.getPhotoUrl());
					if (!isNotEmptyTrimmed(u.getPictureUrl()) && isNotEmptyTrimmed(val)) {
						u.setPictureUrl(val);
					}

					val = googleAccount.getId();
					if (!isNotEmptyTrimmed(u.getUid()) && isNotEmptyTrimmed(val)) {
						u.setUid(val);
					}

					return Single.just(u);
				}).flatMap(sessionManager::setUserAsync);
	}

	@Override
	public Single<User> updateGhostUserWithSSO(SSOUser user) {
		// The SSO profile has a single name, which can fill only the first name; the last name is
		// never touched here.
		return SessionManager.getCurrentUserAsync()
				.flatMap(u -> {
					String val = user.getName();
					if (!isNotEmptyTrimmed(u.getFirstName()) && isNotEmptyTrimmed(val)) {
						u.setFirstName(val);
					}

					val = user.getEmail();
					if (!isNotEmptyTrimmed(u.getEmail()) && isNotEmptyTrimmed(val)) {
						u.setEmail(val);
					}

					val = user.getPhotoURL();
					if (!isNotEmptyTrimmed(u.getPictureUrl()) && isNotEmptyTrimmed(val)) {
						u.setPictureUrl(val);
					}

					val = user.getUid();
					if (!isNotEmptyTrimmed(u.getUid()) && isNotEmptyTrimmed(val)) {
						u.setUid(val);
					}

					return Single.just(u);
				}).flatMap(sessionManager::setUserAsync);
	}

	@Nullable
	private String getGoogleAccountPictureUrl(Uri uri) {
		String photoUrl = null;
		if (uri != null) {
			photoUrl = uri.toString();
			if(isNotEmpty(photoUrl)) {
				if (photoUrl.contains("facebook.com")) {
					photoUrl += FacebookUser.getHighQualityPhotoRedirect();
				} else {
					photoUrl = photoUrl.replace("/s96-c/", "/s" + FacebookUser.PHOTO_DIMENSION + "-c/");  //Updating image size
				}
			}
		}
		return photoUrl;
	}
}
