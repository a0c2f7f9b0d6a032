// Stand-in for Filestack's ImageTransform (not served here): applies its tasks to the stored image
// with android.graphics and stores the result as a new file (the original bytes when they don't
// decode as an image).
package com.filestack.transforms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.filestack.FileLink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageTransform {
    private final FileLink source;
    private final List<ImageTransformTask> tasks = new ArrayList<>();

    public ImageTransform(FileLink source) {
        this.source = source;
    }

    public void addTask(ImageTransformTask task) {
        tasks.add(task);
    }

    public FileLink store() throws IOException {
        byte[] content = source.content();
        Bitmap image = BitmapFactory.decodeByteArray(content, 0, content.length);
        if (image == null) {
            return source.storeTransformed(content);
        }
        int quality = 100;
        for (ImageTransformTask task : tasks) {
            image = task.apply(image);
            quality = Math.min(quality, task.quality());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return source.storeTransformed(out.toByteArray());
    }
}
