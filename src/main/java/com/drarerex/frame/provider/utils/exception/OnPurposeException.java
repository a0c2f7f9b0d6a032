package com.drarerex.frame.provider.utils.exception;

/**
 * An error raised on purpose, whose message is meant for the user. It may carry a title and an
 * object that tells the receiver more (e.g. what conflicted).
 */
public class OnPurposeException extends RuntimeException {

    private final String title;
    private final Object object;

    public OnPurposeException(String message) {
        this(null, message, null);
    }

    public OnPurposeException(String title, String message, Object object) {
        super(message);
        this.title = title;
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }
}
