/*
 * Stand-in for the vivo ad SDK's log (com.vivo.mobilead.util.Logger), which no registry serves: writes to
 * Android's log. Only the members that the SDK classes in this build call are here.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }
}
