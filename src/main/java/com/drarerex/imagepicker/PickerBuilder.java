package com.drarerex.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.ColorRes;

/**
 * Picks one image, from the gallery (REQUEST_LIBRARY) or the camera (REQUEST_CAMERA), through
 * PickerActivity. The listener receives the image's URI; a refused permission is reported to the
 * refusal listener.
 */
public class PickerBuilder {

    public static final int REQUEST_LIBRARY = 0;
    public static final int REQUEST_CAMERA = 1;

    /**
     * The request being served; PickerActivity reports to it. One picker runs at a time.
     */
    static PickerBuilder current;

    private final Activity activity;
    private final int requestType;
    private OnImageReceivedListener onImageReceivedListener;
    private OnPermissionRefusedListener onPermissionRefusedListener;
    @ColorRes
    private int cropScreenColor;

    public PickerBuilder(Activity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    public PickerBuilder setOnImageReceivedListener(OnImageReceivedListener listener) {
        this.onImageReceivedListener = listener;
        return this;
    }

    public PickerBuilder setOnPermissionRefusedListener(OnPermissionRefusedListener listener) {
        this.onPermissionRefusedListener = listener;
        return this;
    }

    /**
     * Colour of the picker's own screen.
     */
    public PickerBuilder setCropScreenColor(@ColorRes int cropScreenColor) {
        this.cropScreenColor = cropScreenColor;
        return this;
    }

    public void start() {
        current = this;
        activity.startActivity(new Intent(activity, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_REQUEST_TYPE, requestType)
                .putExtra(PickerActivity.EXTRA_SCREEN_COLOR, cropScreenColor));
    }

    void deliverImage(Uri uri) {
        if (onImageReceivedListener != null) {
            onImageReceivedListener.onImageReceived(uri);
        }
    }

    void deliverPermissionRefused() {
        if (onPermissionRefusedListener != null) {
            onPermissionRefusedListener.onPermissionRefused();
        }
    }

    public interface OnImageReceivedListener {
        void onImageReceived(Uri imageUri);
    }

    public interface OnPermissionRefusedListener {
        void onPermissionRefused();
    }
}
