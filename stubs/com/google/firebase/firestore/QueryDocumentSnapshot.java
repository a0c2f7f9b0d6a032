// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served here): a document of a query
// result, which always exists.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }

    @NonNull
    @Override
    public <T> T toObject(@NonNull Class<T> valueType) {
        return Values.toObject(data, valueType);
    }
}
