// Stand-in for com.google.firebase.FirebaseException (firebase-common, not served here): the base of
// the Firebase exceptions the stand-ins report.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
