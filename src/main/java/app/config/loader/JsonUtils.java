/*
 * Reads optional values from a JSONObject with a fallback: a null object or a missing key gives
 * the default, and for strings so does a JSON null.
 */
package app.config.loader;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        return object != null && object.has(key) && !object.isNull(key) ? object.optString(key, defaultValue) : defaultValue;
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        return object != null && object.has(key) ? object.optInt(key, defaultValue) : defaultValue;
    }
}
