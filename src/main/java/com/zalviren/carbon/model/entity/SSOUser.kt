/*
 * Immutable user record holding a uid, name, email, photo URL and ID token, all of them non-null.
 */
package com.zalviren.carbon.model.entity

class SSOUser(
    val uid: String,
    val name: String,
    val email: String,
    val photoURL: String,
    val idToken: String
)
