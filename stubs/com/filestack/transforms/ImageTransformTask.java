// Stand-in for Filestack's ImageTransformTask (not served here): one step of an image transform.
package com.filestack.transforms;

import android.graphics.Bitmap;

public abstract class ImageTransformTask {

    /** The image after this step. */
    protected abstract Bitmap apply(Bitmap image);

    /** JPEG quality this step asks for, or 100. */
    protected int quality() {
        return 100;
    }
}
