// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a small
// in-memory document store for this process. Writes complete at once through real
// com.google.android.gms.tasks Tasks; snapshot listeners get the documents added, modified and
// removed in their query's result after every write, on the main thread, until removed; a
// document's listeners get the document as it is whenever a write changes it.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners here are always called with a null error, whereas the real SDK can end a listener with
 * a FirebaseFirestoreException, for example on a permission denial.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Listening> listenings = new ArrayList<>();
    private final List<DocumentListening> documentListenings = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here; the real getInstance throws IllegalStateException when
        // the default app has not been initialized.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        if (collectionPath.isEmpty() || collectionPath.startsWith("/") || collectionPath.endsWith("/")
                || collectionPath.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, collectionPath);
    }

    String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }

    synchronized Task<DocumentSnapshot> read(String path) {
        Map<String, Object> data = documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(path, data == null ? null : Values.deepCopy(data)));
    }

    @SuppressWarnings("unchecked")
    synchronized Task<Void> set(String path, Object data, boolean merge) {
        Object plain = Values.toPlain(data);
        // Here data that is not a map gives a failed task; the real SDK throws
        // IllegalArgumentException from the set call itself.
        if (!(plain instanceof Map)) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "Invalid data. Data must be a Map or a custom object: " + data, FirebaseFirestoreException.Code.INVALID_ARGUMENT));
        }
        Map<String, Object> target = merge && documents.containsKey(path) ? documents.get(path) : new LinkedHashMap<>();
        Values.merge(target, (Map<String, Object>) plain);
        documents.put(path, target);
        changed(path);
        return Tasks.forResult(null);
    }

    synchronized Task<Void> update(String path, Map<String, Object> fields) {
        Map<String, Object> target = documents.get(path);
        if (target == null) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Values.put(target, e.getKey(), Values.toPlain(e.getValue()));
        }
        changed(path);
        return Tasks.forResult(null);
    }

    synchronized Task<Void> delete(String path) {
        if (documents.remove(path) != null) {
            changed(path);
        }
        return Tasks.forResult(null);
    }

    synchronized List<QueryDocumentSnapshot> run(Query query) {
        return query.select(documents);
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Listening listening = new Listening(query, listener);
        listenings.add(listening);
        listening.refresh(true);
        return listening;
    }

    synchronized ListenerRegistration listen(String documentPath, EventListener<DocumentSnapshot> listener) {
        DocumentListening listening = new DocumentListening(documentPath, listener);
        documentListenings.add(listening);
        listening.refresh(true);
        return listening;
    }

    private void changed(String documentPath) {
        String collectionPath = documentPath.substring(0, documentPath.lastIndexOf('/'));
        for (Listening listening : new ArrayList<>(listenings)) {
            if (listening.query.collectionPath.equals(collectionPath)) {
                listening.refresh(false);
            }
        }
        for (DocumentListening listening : new ArrayList<>(documentListenings)) {
            if (listening.path.equals(documentPath)) {
                listening.refresh(false);
            }
        }
    }

    private static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        // Without a main looper the callback runs at once, on the writing thread and while this
        // object's lock is held; the real SDK calls listeners back on Android's main thread.
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    private final class Listening implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> last = new ArrayList<>();
        private volatile boolean active = true;

        Listening(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void refresh(boolean first) {
            List<QueryDocumentSnapshot> now = query.select(documents);
            Map<String, QueryDocumentSnapshot> before = new HashMap<>();
            for (QueryDocumentSnapshot d : last) {
                before.put(d.path, d);
            }
            List<DocumentChange> changes = new ArrayList<>();
            for (QueryDocumentSnapshot d : last) {
                boolean kept = false;
                for (QueryDocumentSnapshot n : now) {
                    kept |= n.path.equals(d.path);
                }
                if (!kept) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, d));
                }
            }
            for (QueryDocumentSnapshot d : now) {
                QueryDocumentSnapshot old = before.get(d.path);
                if (old == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
                } else if (!Values.same(old.data, d.data)) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d));
                }
            }
            last = now;
            if (first || !changes.isEmpty()) {
                final QuerySnapshot snapshot = new QuerySnapshot(now, changes);
                post(() -> {
                    if (active) {
                        listener.onEvent(snapshot, null);
                    }
                });
            }
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                listenings.remove(this);
            }
        }
    }

    private final class DocumentListening implements ListenerRegistration {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        private Map<String, Object> last;
        private volatile boolean active = true;

        DocumentListening(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        void refresh(boolean first) {
            Map<String, Object> data = documents.get(path);
            Map<String, Object> now = data == null ? null : Values.deepCopy(data);
            if (first || !Values.same(last, now)) {
                last = now;
                final DocumentSnapshot snapshot = new DocumentSnapshot(path, now == null ? null : Values.deepCopy(now));
                post(() -> {
                    if (active) {
                        listener.onEvent(snapshot, null);
                    }
                });
            }
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                documentListenings.remove(this);
            }
        }
    }
}
