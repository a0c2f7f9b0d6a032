// Stand-in for Cloud Firestore's SetOptions (not served here): merge() makes set() keep the fields
// the written object does not carry.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
