/*
 * Immutable event pairing email and password credentials with an isSignUp flag.
 */
package com.zalviren.carbon.model.event

data class FirebaseEmailEvent(val email: String, val password: String, val isSignUp: Boolean)
