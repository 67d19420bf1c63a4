package app.rootcheck;

import app.config.loader.LogUtils;

// The detectors' log
public class SecurityLogger {
    private static final String TAG = "SecurityLogger";

    public static void logError(String msg) {
        LogUtils.logDebug(TAG, msg);
    }
}
