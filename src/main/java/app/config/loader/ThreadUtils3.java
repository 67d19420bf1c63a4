/*
 * Runs work on the main thread through one Handler bound to the main Looper, made on first use;
 * every posting helper here goes through it.
 */
package app.config.loader;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils3 {
    private static Handler mainHandler;

    private ThreadUtils3() {
    }

    /**
     * Synchronized so that two threads on first use cannot each create a Handler; later calls
     * reuse the first one.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void post3(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }
}
