// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): a plain
// sign-in service for this process. It keeps the accounts created through it (email + password,
// stored salted and hashed) and checks every password; custom tokens sign in only when it minted
// them (createCustomToken, the server side the stand-in backend calls); a Facebook credential only
// when it is the Facebook SDK's current access token on this device and the Graph API answers for
// it; a Google ID token can't be checked here and is refused. An account made from a provider
// carries the provider's email, as at the real service: the Graph user's for Facebook, the one
// given with the custom token for a company sign-on's user. ID tokens it issues are checked back by
// verifyIdToken (server side).
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";
    private static final String PASSWORD = "password";

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    static final class Account {
        final String uid;
        String email;
        byte[] salt;
        byte[] passwordHash;
        String displayName;
        Uri photoUri;
        final Set<String> providers = new LinkedHashSet<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    /** "facebook.com:<facebook user id>" to uid. */
    private final Map<String, String> providerAccounts = new HashMap<>();
    private final Map<String, String> customTokens = new HashMap<>();
    /** Custom token to the email of the provider's user it was made for. */
    private final Map<String, String> customTokenEmails = new HashMap<>();
    private final Map<String, String> idTokens = new HashMap<>();
    private final Map<String, String> lastIdToken = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            // Firebase's getInstance fails when no FirebaseApp was initialized; this one needs no
            // setup and makes one shared service per process, whose accounts are lost with it.
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        // The signed-in user is held only in memory, so no one is signed in after the process
        // restarts, whereas Firebase keeps the signed-in user across restarts.
        return currentUser;
    }

    public void signOut() {
        signIn(null);
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        Exception invalid = checkEmail(email);
        if (invalid != null) {
            return Tasks.forException(invalid);
        }
        Account account = byEmail(email);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (account.passwordHash == null || !MessageDigest.isEqual(account.passwordHash, hash(account.salt, password))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return Tasks.forResult(signIn(account));
    }

    @NonNull
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        Exception invalid = checkEmail(email);
        if (invalid != null) {
            return Tasks.forException(invalid);
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (byEmail(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        Account account = newAccount(newUid());
        account.email = email;
        account.salt = randomBytes(16);
        account.passwordHash = hash(account.salt, password);
        account.providers.add(PASSWORD);
        return Tasks.forResult(signIn(account));
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (!FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The " + credential.provider + " credential can't be verified by this sign-in service."));
        }
        com.facebook.AccessToken facebookToken = null;
        try {
            com.facebook.AccessToken current = com.facebook.AccessToken.getCurrentAccessToken();
            if (current != null && !current.isExpired() && current.getToken().equals(credential.token)) {
                facebookToken = current;
            }
        } catch (RuntimeException notInitialized) {
            Log.w(TAG, "Facebook SDK can't vouch for the token", notInitialized);
        }
        if (facebookToken == null) {
            return Tasks.forException(invalidFacebookCredential());
        }
        final com.facebook.AccessToken token = facebookToken;
        // the Graph user's email, read with the token off the main thread
        return Tasks.call(FacebookSdk.getExecutor(), () -> {
            GraphRequest request = GraphRequest.newMeRequest(token, null);
            Bundle fields = new Bundle();
            fields.putString("fields", "email");
            request.setParameters(fields);
            GraphResponse response = request.executeAndWait();
            if (response.getError() != null || response.getJSONObject() == null) {
                throw invalidFacebookCredential();
            }
            return facebookSignIn(credential.provider, token.getUserId(), response.getJSONObject().optString("email", null));
        });
    }

    private synchronized AuthResult facebookSignIn(String provider, String facebookUserId, String email) {
        String key = provider + ":" + facebookUserId;
        Account account = providerAccounts.containsKey(key) ? accounts.get(providerAccounts.get(key)) : null;
        if (account == null) {
            account = newAccount(newUid());
            account.email = email;
            account.providers.add(provider);
            providerAccounts.put(key, account.uid);
        }
        return signIn(account);
    }

    private static FirebaseAuthInvalidCredentialsException invalidFacebookCredential() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        String uid = customTokens.get(token);
        if (uid == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect. Please check the documentation."));
        }
        Account account = accounts.get(uid);
        if (account == null) {
            account = newAccount(uid);
            account.email = customTokenEmails.get(token);
        }
        return Tasks.forResult(signIn(account));
    }

    @NonNull
    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(@NonNull String email) {
        Exception invalid = checkEmail(email);
        if (invalid != null) {
            return Tasks.forException(invalid);
        }
        Account account = byEmail(email);
        final List<String> methods = account == null ? new ArrayList<>() : new ArrayList<>(account.providers);
        return Tasks.forResult(() -> methods);
    }

    @NonNull
    public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
        Exception invalid = checkEmail(email);
        if (invalid != null) {
            return Tasks.forException(invalid);
        }
        if (byEmail(email) == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        // no mail leaves this machine; the request is only logged
        Log.i(TAG, "password reset requested for " + email);
        return Tasks.forResult(null);
    }

    /** Server side (as firebase-admin's): a token that signInWithCustomToken accepts for this uid. */
    @NonNull
    public synchronized String createCustomToken(@NonNull String uid) {
        if (uid.isEmpty() || uid.length() > 128) {
            throw new IllegalArgumentException("uid must be a non-empty string with no more than 128 characters");
        }
        String token = randomToken();
        // Firebase's custom tokens are signed JWTs that expire after an hour; this one is a random
        // hex string that stays accepted for as long as this instance keeps it.
        customTokens.put(token, uid);
        return token;
    }

    /** As createCustomToken(uid), for a provider's user with this email, which an account made from the token carries. */
    @NonNull
    public synchronized String createCustomToken(@NonNull String uid, @Nullable String email) {
        String token = createCustomToken(uid);
        customTokenEmails.put(token, email);
        return token;
    }

    /** Server side (as firebase-admin's): whose ID token this is; refused when this service did not issue it. */
    @NonNull
    public synchronized FirebaseToken verifyIdToken(@Nullable String idToken) throws FirebaseAuthException {
        // firebase-admin checks only the token's signature and expiry unless asked to check
        // revocation; this looks the token up and also refuses it once the account is deleted.
        String uid = idToken == null ? null : idTokens.get(idToken);
        if (uid == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ID_TOKEN", "The ID token is not valid.");
        }
        Account account = accounts.get(uid);
        if (account == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user of this ID token was deleted.");
        }
        return new FirebaseToken(uid, account.email);
    }

    synchronized Task<GetTokenResult> idToken(Account account, boolean forceRefresh) {
        if (accounts.get(account.uid) != account) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        // Firebase's ID tokens are signed JWTs that expire after an hour and are refreshed on
        // their own; here a token is random hex, reused until forceRefresh, and an older one still
        // passes verifyIdToken after a refresh.
        String token = lastIdToken.get(account.uid);
        if (token == null || forceRefresh) {
            token = randomToken();
            idTokens.put(token, account.uid);
            lastIdToken.put(account.uid, token);
        }
        return Tasks.forResult(new GetTokenResult(token));
    }

    synchronized Task<Void> updateEmail(Account account, String email) {
        Exception invalid = checkEmail(email);
        if (invalid != null) {
            return Tasks.forException(invalid);
        }
        if (accounts.get(account.uid) != account) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        Account owner = byEmail(email);
        if (owner != null && owner != account) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        account.email = email;
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updateProfile(Account account, UserProfileChangeRequest request) {
        if (accounts.get(account.uid) != account) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (request.displayName != null) {
            account.displayName = request.displayName;
        }
        if (request.photoUri != null) {
            account.photoUri = request.photoUri;
        }
        return Tasks.forResult(null);
    }

    synchronized Task<Void> delete(Account account) {
        if (accounts.remove(account.uid) != account) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        providerAccounts.values().remove(account.uid);
        idTokens.values().removeIf(account.uid::equals);
        lastIdToken.remove(account.uid);
        if (currentUser != null && currentUser.account == account) {
            signIn(null);
        }
        return Tasks.forResult(null);
    }

    private synchronized AuthResult signIn(Account account) {
        final FirebaseUser user = account == null ? null : new FirebaseUser(this, account);
        boolean changed = currentUser == null ? user != null : !currentUser.equals(user);
        currentUser = user;
        if (changed) {
            for (AuthStateListener listener : listeners) {
                post(() -> {
                    if (listeners.contains(listener)) {
                        listener.onAuthStateChanged(this);
                    }
                });
            }
        }
        return () -> user;
    }

    private Account newAccount(String uid) {
        Account account = new Account(uid);
        accounts.put(uid, account);
        return account;
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private static Exception checkEmail(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        return null;
    }

    private String newUid() {
        String uid;
        do {
            uid = randomToken().substring(0, 28);
        } while (accounts.containsKey(uid));
        return uid;
    }

    private String randomToken() {
        StringBuilder token = new StringBuilder();
        for (byte b : randomBytes(32)) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        return token.toString();
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Firebase calls auth-state listeners on the main thread; here, when there is no main looper,
     * the listener runs at once on the calling thread, and when called from signIn it runs while
     * this service's lock is held.
     */
    private static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
