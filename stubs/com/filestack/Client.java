// Stand-in for Filestack's Client (not served here): an upload reads the file and keeps its bytes in
// this process under a new handle; nothing leaves the machine.
package com.filestack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Client {
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Config config;

    public Client(Config config) {
        this.config = config;
    }

    /** Blocking, like the real one. */
    public FileLink upload(String path, boolean intelligent, StorageOptions options) throws IOException {
        if (config.apiKey == null || config.apiKey.isEmpty()) {
            throw new IOException("Filestack: no API key");
        }
        return store(config, Files.readAllBytes(new File(path).toPath()));
    }

    static FileLink store(Config config, byte[] content) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder handle = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            handle.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        synchronized (FILES) {
            FILES.put(handle.toString(), content);
        }
        return new FileLink(config, handle.toString());
    }

    /** A stored file's bytes, as Filestack's CDN serves them under the handle. */
    public static byte[] content(String handle) throws IOException {
        synchronized (FILES) {
            byte[] content = FILES.get(handle);
            if (content == null) {
                throw new IOException("Filestack: no file with handle " + handle);
            }
            return content;
        }
    }
}
