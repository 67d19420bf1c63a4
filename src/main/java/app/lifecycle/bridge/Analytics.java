package app.lifecycle.bridge;

import app.listener.ReportListener;
import app.logging.LogManager;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

import service.locator.ServiceLocator;

/**
 * Key behaviours (a consent click, a screen shown): logged at the set level and handed to the report service.
 */
public final class Analytics {
    private static final String TAG = "KeyBehavior";
    private static int level = Log.DEBUG;

    private Analytics() {
    }

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    // When this process started, in wall-clock milliseconds
    public static long getStartTime() {
        // For example, the wall clock is 1,000,000 ms, elapsedRealtime is 50,000 and the process
        // started at 20,000. That gives 1,000,000 − 30,000 = 970,000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    public static void reportKey(String key) {
        LogManager.getInstance().println(level, TAG, key, null);
        ReportListener listener = ServiceLocator.reportListener;
        // Without a report listener the key is only logged. Each report gets a new, empty map.
        if (listener != null) {
            listener.onReportEvent(key, new HashMap<String, Object>());
        }
    }
}
