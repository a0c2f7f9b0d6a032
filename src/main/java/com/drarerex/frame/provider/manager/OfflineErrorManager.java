/*
 * Decides whether an error means the server could not be reached, by walking the throwable and its
 * cause chain for no-connection, unknown-host, connect-refused or socket-timeout exceptions.
 */
package com.drarerex.frame.provider.manager;

import com.drarerex.frame.provider.network.error.exception.NoConnectionException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class OfflineErrorManager {

    /**
     * True when the error, or one of its causes, means the server could not be reached.
     */
    public static boolean checkIfOfflineError(Throwable throwable) {
        Throwable cause = throwable;
        // The cap of 10 levels stops a cyclic cause chain from looping forever; a match nested
        // deeper than ten levels is missed and reported as false.
        for (int depth = 0; cause != null && depth < 10; depth++) {
            if (cause instanceof NoConnectionException
                    || cause instanceof UnknownHostException
                    || cause instanceof ConnectException
                    || cause instanceof SocketTimeoutException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
}
