/*
 * Serves one pick for PickerBuilder.current. onCreate requests the camera permission if a camera
 * pick lacks it, pick() launches the camera or the gallery, and onActivityResult copies the result
 * into the cache and passes it to the builder. Each path that finishes the activity sets
 * PickerBuilder.current to null first. A camera photo goes into an empty MediaStore row inserted
 * in advance. That row's URI survives recreation, and the row is deleted if no app is found or the
 * result is not OK.
 */
package com.drarerex.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.provider.helper.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screen of PickerBuilder: asks for the camera permission when needed, opens the gallery or the
 * camera, copies the picked image into a file of the app's cache and hands that file's URI to the
 * builder, and closes.
 */
public class PickerActivity extends Activity {

    private static final String TAG = "PickerActivity";
    static final String EXTRA_REQUEST_TYPE = "request_type";
    static final String EXTRA_SCREEN_COLOR = "screen_color";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_PERMISSION = 2;
    private static final String KEY_CAMERA_URI = "camera_uri";

    /**
     * Null for gallery picks; saved in onSaveInstanceState because the activity may be recreated
     * while the camera is in front.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is PickerBuilder's default and leaves the background unchanged.
        int color = getIntent().getIntExtra(EXTRA_SCREEN_COLOR, 0);
        if (color != 0) {
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, color));
        }
        // After recreation the camera, gallery or permission dialog is already open, so nothing is
        // launched again.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
            return;
        }
        if (isCamera() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        } else {
            pick();
        }
    }

    /**
     * A missing extra counts as REQUEST_LIBRARY.
     */
    private boolean isCamera() {
        return getIntent().getIntExtra(EXTRA_REQUEST_TYPE, PickerBuilder.REQUEST_LIBRARY) == PickerBuilder.REQUEST_CAMERA;
    }

    private void pick() {
        Intent intent;
        if (isCamera()) {
            // The result intent is not read for camera picks; onActivityResult finds the photo
            // through this URI.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // Neither listener is called in this case.
            Logger.e(TAG, "pick: ", e);
            if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            PickerBuilder.current = null;
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as after an interrupted request, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick();
        } else {
            if (PickerBuilder.current != null) {
                PickerBuilder.current.deliverPermissionRefused();
            }
            PickerBuilder.current = null;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && PickerBuilder.current != null) {
            // A null intent or URI from the gallery delivers nothing.
            Uri uri = isCamera() ? cameraUri : (data != null ? data.getData() : null);
            if (uri != null) {
                try {
                    PickerBuilder.current.deliverImage(copyToFile(uri));
                } catch (IOException e) {
                    // A failed copy is only logged; no listener hears of it and the activity still
                    // closes.
                    Logger.e(TAG, "onActivityResult: ", e);
                }
            }
        }
        // Gallery picks leave cameraUri null, so only a cancelled or failed camera pick deletes
        // its row.
        if (requestCode == REQUEST_PICK && resultCode != RESULT_OK && cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
        }
        PickerBuilder.current = null;
        finish();
    }

    /**
     * The gallery and the camera hand over content URIs; the listener gets a file it can read by
     * path.
     */
    private Uri copyToFile(Uri uri) throws IOException {
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // With an 8192-byte buffer, a 20000-byte image is written as 8192, 8192 and 3616
            // bytes; read returns -1 at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }
}
