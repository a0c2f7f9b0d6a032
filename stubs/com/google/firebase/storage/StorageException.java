// Stand-in for Firebase Storage's StorageException (not served here): a failed upload or read.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message) {
        super(message);
    }
}
