// Stand-in for Filestack's FileLink (not served here): a stored file's handle, and image transforms
// of it.
package com.filestack;

import com.filestack.transforms.ImageTransform;

public class FileLink {
    private final Config config;
    private final String handle;

    FileLink(Config config, String handle) {
        this.config = config;
        this.handle = handle;
    }

    public String getHandle() {
        return handle;
    }

    public ImageTransform imageTransform() {
        return new ImageTransform(this);
    }

    /** Used by ImageTransform.store(). */
    public FileLink storeTransformed(byte[] content) {
        return Client.store(config, content);
    }

    /** The stored bytes, for ImageTransform. */
    public byte[] content() throws java.io.IOException {
        return Client.content(handle);
    }
}
