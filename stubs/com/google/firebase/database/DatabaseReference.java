// Stand-in for Realtime Database's DatabaseReference (not served here): a location of the in-memory
// tree; toString() is its full, stable URL, as the real one's.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.parse(pathString));
        return new DatabaseReference(database, childPath);
    }

    @Nullable
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, new ArrayList<>(path.subList(0, path.size() - 1)));
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * The task comes back already complete; the real SDK completes it only once the server has
     * committed the write.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        return database.set(path, value);
    }

    @NonNull
    @Override
    public String toString() {
        return FirebaseDatabase.URL + "/" + String.join("/", path);
    }
}
