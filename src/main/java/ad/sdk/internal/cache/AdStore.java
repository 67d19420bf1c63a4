/*
 * Keeps a process-wide string-to-string map and offers prefetch and readiness checks, whose bodies
 * are native. PrefetchTask wraps one ad of type b as a Runnable for work that runs later.
 */
package ad.sdk.internal.cache;

import android.support.util.iUtaV;

import com.vivo.ad.model.b;

import java.util.HashMap;

public class AdStore {
    public static HashMap<String, String> cache;

    static {
        // The class-load hook runs before the map is created, so it comes first on every first use
        // of the class.
        iUtaV.classes3Init0(882);
        cache = new HashMap<>();
    }

    public static class PrefetchTask implements Runnable {
        /**
         * This ad is fixed at construction; run() is the only place the task acts on it.
         */
        public final b ad;

        static {
            iUtaV.classes3Init0(776);
        }

        public PrefetchTask(b ad) {
            this.ad = ad;
        }

        @Override
        public native void run();
    }

    public static native void prefetch(b ad);

    public static native boolean isReady();
}
