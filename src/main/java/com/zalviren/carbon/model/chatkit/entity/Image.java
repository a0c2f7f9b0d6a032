package com.zalviren.carbon.model.chatkit.entity;


/**
 * A picture in a chat: its URL.
 */
public class Image {
    private String url;

    public Image() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Image(String url) {
        this.url = url;
    }
}
