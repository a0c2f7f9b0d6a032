/*
 * Uploads a temporary local file through the chat image upload of FirebaseStorageInteractorImpl.
 * It then checks that the returned URL is a different address from the local file, and that
 * reading that URL gives back the same bytes.
 */
package com.zalviren.carbon.provider.manager.firebase.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import com.zalviren.carbon.provider.manager.Await;
import com.drarerex.frame.TestFrameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class FirebaseStorageInteractorImplTest {

    @Test
    public void uploadedImageUrlReadsBackItsBytes() throws Exception {
        FirebaseStorageInteractor interactor = new FirebaseStorageInteractorImpl();
        byte[] bytes = "picture bytes".getBytes(StandardCharsets.UTF_8);
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), bytes);

        // Await.value keeps the main looper running while it waits for the upload's Single.
        String url = Await.value(interactor.uploadChatImage("c1", Uri.fromFile(picked)));
        // a copy in the bucket, not the picked file
        assertNotEquals(Uri.fromFile(picked).toString(), url);
        // The local file is deleted before the download, so the bytes read back can only come from
        // the uploaded copy.
        picked.delete();

        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
