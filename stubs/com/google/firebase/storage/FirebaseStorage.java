// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// uploads are kept as files in a temporary folder of this process, and a download URL is that file's
// file: URI, so reading the URL gives the bytes back.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private File root;

    private FirebaseStorage() {
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return getReference().child(location);
    }

    synchronized File file(String path) throws IOException {
        if (root == null) {
            root = Files.createTempDirectory("firebase-storage").toFile();
            root.deleteOnExit();
        }
        return new File(root, path);
    }
}
