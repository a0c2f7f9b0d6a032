// Stand-in for Firebase Storage's StorageReference (not served here): a path in the stand-in bucket;
// put stores bytes there, getDownloadUrl gives a URL that reads them back.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                throw new IllegalArgumentException("Invalid storage path: " + pathString);
            }
            child.append(child.length() > 0 ? "/" : "").append(part);
        }
        return new StorageReference(storage, child.toString());
    }

    @NonNull
    public String getPath() {
        return "/" + path;
    }

    @NonNull
    public UploadTask putBytes(@NonNull byte[] bytes) {
        if (path.isEmpty()) {
            return new UploadTask(Tasks.forException(new StorageException("Can't upload to the root of the bucket")));
        }
        try {
            File file = storage.file(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Can't make " + parent);
            }
            // The file is written before putBytes returns and the UploadTask is already complete,
            // unlike Firebase Storage, whose upload runs in the background.
            Files.write(file.toPath(), bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length)));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException("Upload failed: " + e.getMessage())));
        }
    }

    /** A file: URI (or a plain path) on this machine. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        // Only file: URIs and scheme-less paths are read; Firebase Storage also uploads content:
        // URIs through the ContentResolver, which fail here.
        String filePath = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
        try {
            if (filePath == null) {
                throw new IOException("Only file: URIs can be read here: " + uri);
            }
            return putBytes(Files.readAllBytes(new File(filePath).toPath()));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException("Upload failed: " + e.getMessage())));
        }
    }

    @NonNull
    public Task<Uri> getDownloadUrl() {
        try {
            File file = storage.file(path);
            if (path.isEmpty() || !file.isFile()) {
                return Tasks.forException(new StorageException("Object does not exist at location: " + getPath()));
            }
            return Tasks.forResult(Uri.fromFile(file));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.getMessage()));
        }
    }

    @NonNull
    @Override
    public String toString() {
        // The bucket name is fixed text, where the real reference names the app's configured
        // bucket.
        return "gs://stand-in-bucket/" + path;
    }
}
