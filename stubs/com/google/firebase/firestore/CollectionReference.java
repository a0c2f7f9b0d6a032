// Stand-in for Cloud Firestore's CollectionReference (not served here): a collection of the in-memory
// store; its documents and new documents with generated ids.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        // Any slash is refused here, while the real document() also takes a longer path such as an
        // id, a subcollection and an id.
        if (documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: '" + documentPath + "'");
        }
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }

    @NonNull
    public Task<DocumentReference> add(@NonNull Object data) {
        DocumentReference reference = document(firestore.newId());
        Task<Void> write = firestore.set(collectionPath + "/" + reference.getId(), data, false);
        return write.isSuccessful() ? Tasks.forResult(reference) : Tasks.<DocumentReference>forException(write.getException());
    }

    @NonNull
    @Override
    public String toString() {
        return "CollectionReference{" + collectionPath + "}";
    }
}
