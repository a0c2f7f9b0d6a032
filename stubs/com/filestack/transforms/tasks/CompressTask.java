// Stand-in for Filestack's CompressTask (not served here): stores the image as a compressed JPEG.
package com.filestack.transforms.tasks;

import android.graphics.Bitmap;

import com.filestack.transforms.ImageTransformTask;

public class CompressTask extends ImageTransformTask {

    @Override
    protected Bitmap apply(Bitmap image) {
        return image;
    }

    @Override
    protected int quality() {
        return 80;
    }
}
