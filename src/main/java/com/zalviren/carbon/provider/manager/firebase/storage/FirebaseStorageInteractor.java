package com.zalviren.carbon.provider.manager.firebase.storage;

import android.net.Uri;

import io.reactivex.Single;

/**
 * Uploads to Firebase Storage. Each upload emits the download URL of the stored file.
 */
public interface FirebaseStorageInteractor {
    /**
     * Uploads the file to the given path of the bucket.
     */
    Single<String> uploadFile(String path, Uri fileUri);

    /**
     * Uploads an image picked for a chat message into the conversation's folder, under a name made
     * unique by the upload time.
     */
    Single<String> uploadChatImage(String conversationId, Uri imageUri);
}
