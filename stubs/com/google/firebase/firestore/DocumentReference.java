// Stand-in for Cloud Firestore's DocumentReference (not served here): one document of the in-memory
// store: read, set (with merge), update by field paths, delete, its sub-collections, and snapshot
// listeners.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        if (collectionPath.isEmpty() || collectionPath.contains("/")) {
            throw new IllegalArgumentException("Invalid collection id: '" + collectionPath + "'");
        }
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return firestore.read(path);
    }

    @NonNull
    public Task<Void> set(@NonNull Object data, SetOptions options) {
        return firestore.set(path, data, options != null);
    }

    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        return firestore.update(path, data);
    }

    @NonNull
    public Task<Void> delete() {
        return firestore.delete(path);
    }

    /** The listener gets the document now and after every write that changes it, until removed. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "DocumentReference{" + path + "}";
    }
}
