/*
 * Stand-in for vivo's JSON helper library (com.vivo.ic.jsonparser), which no registry serves: reads a field of a
 * JSONObject by key through org.json, with the caller's default (else null, 0 or an empty list) when the object
 * or the field is missing. Only the members that the ad SDK's model classes call are here.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    private static boolean has(String key, JSONObject object) {
        return object != null && key != null && object.has(key) && !object.isNull(key);
    }

    public static String getString(String key, JSONObject object) {
        return has(key, object) ? object.optString(key) : null;
    }

    public static int getInt(String key, JSONObject object) {
        return getInt(key, object, 0);
    }

    public static int getInt(String key, JSONObject object, int defaultValue) {
        return has(key, object) ? object.optInt(key, defaultValue) : defaultValue;
    }

    public static long getLong(String key, JSONObject object) {
        return getLong(key, object, 0L);
    }

    public static long getLong(String key, JSONObject object, long defaultValue) {
        return has(key, object) ? object.optLong(key, defaultValue) : defaultValue;
    }

    public static float getFloat(String key, JSONObject object) {
        return getFloat(key, object, 0f);
    }

    public static float getFloat(String key, JSONObject object, float defaultValue) {
        return has(key, object) ? (float) object.optDouble(key, defaultValue) : defaultValue;
    }

    public static JSONObject getObject(String key, JSONObject object) {
        return has(key, object) ? object.optJSONObject(key) : null;
    }

    public static JSONArray getJSONArray(String key, JSONObject object) {
        return has(key, object) ? object.optJSONArray(key) : null;
    }

    public static List<String> getStringArray(String key, JSONObject object) {
        List<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, object);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
