package analytics.events;

import app.config.loader.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The key-behaviour events seen so far, kept in the app's preferences: how often and when each one last came.
// The listeners hear the monitored events as they come.
public class PrefsStore {
    /**
     * Key prefixes, so each event key gets its own count and its own last-seen time.
     */
    private static final String COUNT = "event_count_";
    private static final String TIME = "event_time_";
    private static PrefsStore instance;

    /**
     * Copy-on-write lists let listeners be added while an event is being dispatched, without a
     * ConcurrentModificationException.
     */
    private final List<String> monitorEvents = new CopyOnWriteArrayList<>();
    private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

    public interface EventListener2 {
        void onEvent(String eventName, HashMap<String, String> params);
    }

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public void trackEvent(String key, HashMap<String, String> params) {
        // The lock keeps two threads tracking the same key from both reading the old count and
        // losing one increment.
        synchronized (this) {
            PrefsUtils.putInt2(COUNT, key, PrefsUtils.getInt(COUNT, key, 0) + 1);
            PrefsUtils.putLong2(TIME, key, System.currentTimeMillis());
        }
        // Listeners run outside the lock, so a slow listener does not hold up counting on other
        // threads.
        if (monitorEvents.contains(key)) {
            for (EventListener2 listener : listeners) {
                listener.onEvent(key, params);
            }
        }
    }

    /**
     * True once the key was tracked at least once. A key never tracked reads 0.
     */
    public boolean hasEventTrigger(String key) {
        return PrefsUtils.getInt(COUNT, key, 0) > 0;
    }

    /**
     * Epoch milliseconds of the last track, or 0 when the key was never tracked.
     */
    public long getEventTriggerNewTime(String key) {
        return PrefsUtils.getLong(TIME, key, 0);
    }

    // An ad type's displays are the events named after it. No event marks a display outside the game, so the
    // count that leaves those out is the same
    public int getAdTypeDisplayCount(String adType) {
        return PrefsUtils.getInt(COUNT, adType, 0);
    }

    public int getAdTypeDisplayIgnoreAdOutsideCount(String adType) {
        return getAdTypeDisplayCount(adType);
    }

    /**
     * Names already registered are skipped, so each listener hears an event only once.
     */
    public void registerMonitorEvents(ArrayList<String> events) {
        for (String event : events) {
            if (!monitorEvents.contains(event)) {
                monitorEvents.add(event);
            }
        }
    }

    /**
     * A null listener is ignored, and a listener already added is not added twice.
     */
    public void addListener(EventListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
