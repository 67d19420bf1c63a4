package app.cache.store;

import java.util.HashMap;

/**
 * Holds back the action of a key until the remote config of that key has loaded: the config's group reports
 * when the load is over, and whether it failed.
 */
public class ActionLimiter {
    public static final HashMap<String, ActionLimiter> limiters = new HashMap<>();

    public boolean finished = false;
    public boolean failed = false;

    /**
     * Returns null when no limiter was registered under the key.
     */
    public static ActionLimiter find(String key) {
        return limiters.get(key);
    }

    public static void register(String key, ActionLimiter limiter) {
        // The first limiter registered for a key stays, and later ones are ignored.
        if (!limiters.containsKey(key)) {
            limiters.put(key, limiter);
        }
    }

    /**
     * Any report ends the wait. failed says whether the load failed.
     */
    public void reportStatus(String key, boolean failed, Object data) {
        this.finished = true;
        this.failed = failed;
    }
}
