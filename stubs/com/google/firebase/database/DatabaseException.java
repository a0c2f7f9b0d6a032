// Stand-in for Realtime Database's DatabaseException (not served here): a value that can't be read as
// the asked type, or a listener's failure.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
