// Stand-in for Filestack's ResizeTask (not served here): scales an image to fit the given width and
// height, keeping its proportions.
package com.filestack.transforms.tasks;

import android.graphics.Bitmap;

import com.filestack.transforms.ImageTransformTask;

/**
 * Scales the bitmap locally, keeping proportions, to fit the set width and height; a side left at
 * zero imposes no limit.
 */
public class ResizeTask extends ImageTransformTask {
    private final int width;
    private final int height;

    private ResizeTask(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap apply(Bitmap image) {
        float scale = Math.min(width > 0 ? (float) width / image.getWidth() : Float.MAX_VALUE,
                height > 0 ? (float) height / image.getHeight() : Float.MAX_VALUE);
        if (scale == Float.MAX_VALUE || image.getWidth() == 0 || image.getHeight() == 0) {
            return image;
        }
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public ResizeTask build() {
            return new ResizeTask(width, height);
        }
    }
}
