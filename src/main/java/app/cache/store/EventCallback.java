/*
 * Callback taking a status code, a key, a value and extra data.
 */
package app.cache.store;

import java.util.HashMap;

public interface EventCallback {
    void onEvent(int status, String key, String value, HashMap<String, Object> data);
}
