/*
 * Turns a Firebase Storage upload into an RxJava Single that emits the stored file's download URL
 * as text, and builds chat image paths on top of uploadFile.
 */
package com.zalviren.carbon.provider.manager.firebase.storage;

import android.net.Uri;

import com.zalviren.carbon.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FirebaseStorageInteractorImpl implements FirebaseStorageInteractor {

    private static final String TAG = "FirebaseStorageInteractorImpl";

    public FirebaseStorageInteractorImpl() {
    }

    @Override
    public Single<String> uploadFile(String path, Uri fileUri) {
        // The create body runs on an io thread and observeOn delivers the outcome on the main
        // thread; the Task listeners report back only through the emitter.
        return Single.<String>create(emitter -> {
            final StorageReference reference = FirebaseStorage.getInstance().getReference(path);

            reference.putFile(fileUri)
                    .continueWithTask(task -> {
                        // Rethrowing the upload's own failure skips the download URL request and
                        // hands that error to the failure listener.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return reference.getDownloadUrl();
                    }).addOnSuccessListener(uri -> {
                        Logger.d(TAG, "uploadFile: onSuccess: " + uri);

                        // After the 110-second timeout or a dispose the emitter is disposed, and
                        // this check keeps a late result or error from reaching RxJava's global
                        // error handler; nothing here cancels the upload task itself.
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(uri.toString());
                        }
                    }).addOnFailureListener(e -> {
                        Logger.e(TAG, "uploadFile: onFailure: ", e);

                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    });
        }).timeout(110, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> uploadChatImage(String conversationId, Uri imageUri) {
        // Same layout as the chat's Firestore documents: <realtime_database_ref>/chat/conversations/<id>.
        final String path = ResourceHelper.getStringById(R.string.realtime_database_ref) + "/chat/conversations/"
                + conversationId + "/" + System.currentTimeMillis() + "_" + imageUri.getLastPathSegment();

        // Example: conversation abc, upload time 1234 and a Uri ending in photo.jpg give
        // <realtime_database_ref>/chat/conversations/abc/1234_photo.jpg; a Uri with no path
        // segment puts the text null after the underscore.
        return uploadFile(path, imageUri);
    }
}
