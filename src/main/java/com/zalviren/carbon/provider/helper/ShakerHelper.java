package com.zalviren.carbon.provider.helper;

public class ShakerHelper {
    /**
     * Two shakes this close together (ms) count as the same moment.
     */
    public static final long SUGGESTED_INTERVAL = 5000L;

    /**
     * A shaker is suggested when they shook at about the same moment as the user (both UTC
     * milliseconds).
     */
    public static boolean isSuggested(long myTimestamp, long shakeTime) {
        return Math.abs(myTimestamp - shakeTime) <= SUGGESTED_INTERVAL;
    }
}
