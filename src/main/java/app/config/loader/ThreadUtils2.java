/*
 * Runs a task on the main thread, directly when already there and otherwise via
 * ThreadUtils3.post3.
 */
package app.config.loader;

import android.os.Looper;

public class ThreadUtils2 {
    public static void runOnMainThread(final Runnable runnable) {
        // On the main looper the task runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadUtils3.post3(runnable);
        }
    }
}
