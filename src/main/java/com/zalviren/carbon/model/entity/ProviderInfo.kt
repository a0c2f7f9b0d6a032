/*
 * Holds the sign-in provider type and uid, plus the provider's login payload. The private primary
 * constructor forces callers through one of three public constructors. Each of these sets a
 * different payload field, and the Facebook and Google ones fix providerType to "facebook.com" or
 * "google.com".
 */
package com.zalviren.carbon.model.entity

import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class ProviderInfo private constructor(val providerType: String, val providerUid: String?) {
    var loginResult: LoginResult? = null
    var googleSignInAccount: GoogleSignInAccount? = null
    var commonProviderInfo: String? = null

    constructor(providerType: String, commonProviderInfo: String, providerUid: String?) : this(
        providerType,
        providerUid
    ) {
        this.commonProviderInfo = commonProviderInfo
    }

    /**
     * Unlike the other constructors, this one requires a non-null providerUid.
     */
    constructor(loginResult: LoginResult, providerUid: String) : this("facebook.com", providerUid) {
        this.loginResult = loginResult
    }

    constructor(googleSignInAccount: GoogleSignInAccount, providerUid: String?) : this(
        "google.com",
        providerUid
    ) {
        this.googleSignInAccount = googleSignInAccount
    }

}
