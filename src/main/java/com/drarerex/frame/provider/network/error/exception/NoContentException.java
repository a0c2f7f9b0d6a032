package com.drarerex.frame.provider.network.error.exception;

/**
 * A request succeeded but returned nothing to read.
 */
public class NoContentException extends RuntimeException {

    public NoContentException(String message) {
        super(message);
    }
}
