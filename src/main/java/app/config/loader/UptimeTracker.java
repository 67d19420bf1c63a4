/*
 * Counts whole seconds since the first init call, on the elapsed-realtime clock, which keeps
 * counting through deep sleep; later init calls keep the first start.
 */
package app.config.loader;

import android.os.SystemClock;

public final class UptimeTracker {
    private static final UptimeTracker INSTANCE = new UptimeTracker();
    private long initAt = -1;

    public static UptimeTracker instance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initAt < 0) {
            initAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized int getSecondsSinceInit() {
        // Integer division truncates, so 2,999 ms gives 2; before init the answer is 0.
        return initAt < 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - initAt) / 1000);
    }
}
