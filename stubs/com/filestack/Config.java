// Stand-in for Filestack's Config (com.filestack:filestack-java, not served here): the API key.
package com.filestack;

public class Config {
    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
