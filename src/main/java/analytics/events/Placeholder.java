package analytics.events;

import java.util.HashMap;

/**
 * Holds only the callback type and has no state of its own.
 */
public class Placeholder {
    // Hears the events that the event counter lets through
    public interface ResponseCallback {
        void onResponse(String eventName, HashMap<String, String> params);
    }
}
