package app.rootcheck;

import app.config.loader.LogUtils;

/**
 * Logs what the root and hook checks find, through the app's log.
 */
public class SecurityLogger {
    private static final String TAG = "SecurityCheck";

    /**
     * Every entry goes under one tag, so the checks' output can be filtered together.
     */
    public static void logError(String message) {
        LogUtils.logError(TAG, message);
    }
}
