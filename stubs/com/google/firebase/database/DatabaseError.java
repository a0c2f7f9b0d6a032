// Stand-in for Realtime Database's DatabaseError (not served here): why a listener was cancelled.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @NonNull
    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
