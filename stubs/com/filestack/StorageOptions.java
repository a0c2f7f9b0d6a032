// Stand-in for Filestack's StorageOptions (not served here): file name and MIME type of an upload.
package com.filestack;

public class StorageOptions {
    final String filename;
    final String mimeType;

    private StorageOptions(String filename, String mimeType) {
        this.filename = filename;
        this.mimeType = mimeType;
    }

    public static class Builder {
        private String filename;
        private String mimeType;

        public Builder filename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public StorageOptions build() {
            return new StorageOptions(filename, mimeType);
        }
    }
}
