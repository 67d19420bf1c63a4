/*
 * Static access to one SharedPreferences file that init opens and keeps in the shared prefs field.
 * Every other method dereferences prefs, so init must run first. Most scalar accessors combine a
 * key and an alias into the stored key. The map helpers store JSON text under a plain key and
 * parse it back into nested string maps.
 */
package app.config.loader;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsUtils {
    public static SharedPreferences prefs;

    /**
     * Joins the two parts with no separator, so ("a", "bc") and ("ab", "c") both map to "abc".
     */
    public static String buildKey(String key, String alias) {
        return key + alias;
    }

    /**
     * Only the first call opens the file. Later contexts are ignored.
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(XorStringDecoder.decodeXor(new byte[]{}, 125), Context.MODE_PRIVATE);
        }
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    /**
     * Uses apply, which writes asynchronously. The alias-based setters below use commit, which
     * writes synchronously and whose result is ignored.
     */
    public static void putStringSet2(String key, Set<String> set) {
        prefs.edit().putStringSet(key, set).apply();
    }

    public static void putString2(String key, String alias, String content) {
        prefs.edit().putString(buildKey(key, alias), content).commit();
    }

    public static String getString(String key, String alias, String defaultVal) {
        return prefs.getString(buildKey(key, alias), defaultVal);
    }

    public static void putLong2(String key, String alias, long value) {
        prefs.edit().putLong(buildKey(key, alias), value).commit();
    }

    public static long getLong(String key, String alias, long defaultVal) {
        return prefs.getLong(buildKey(key, alias), defaultVal);
    }

    public static void putInt2(String key, String alias, int value) {
        prefs.edit().putInt(buildKey(key, alias), value).commit();
    }

    public static void putBoolean2(String key, String alias, boolean value) {
        prefs.edit().putBoolean(buildKey(key, alias), value).commit();
    }

    public static int getInt(String key, String alias, int defaultVal) {
        return prefs.getInt(buildKey(key, alias), defaultVal);
    }

    public static boolean getBoolean(String key, String alias, boolean defaultVal) {
        return prefs.getBoolean(buildKey(key, alias), defaultVal);
    }

    public static boolean contains(String key, String alias) {
        return prefs.contains(buildKey(key, alias));
    }

    /**
     * Returns null when the key is absent or holds "". Otherwise each top-level JSON key maps to
     * the result of parseStringMap on its value. getString turns a nested object into its JSON
     * text first. If parsing fails partway, the map built so far is returned.
     */
    public static HashMap<String, HashMap<String, String>> getMapOfMaps(String key) {
        HashMap<String, HashMap<String, String>> mapOfMaps = null;
        try {
            String jsonStrOfAll = prefs.getString(key, "");
            if (jsonStrOfAll.length() > 0) {
                mapOfMaps = new HashMap<>();
                JSONObject jsonObj = new JSONObject(jsonStrOfAll);
                Iterator<String> keyItr = jsonObj.keys();
                while (keyItr.hasNext()) {
                    String key1 = keyItr.next();
                    mapOfMaps.put(key1, parseStringMap(jsonObj.getString(key1)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapOfMaps;
    }

    /**
     * Each value is stored as its string form. Invalid JSON yields an empty map, or a partial one
     * if the failure comes after some entries were read.
     */
    public static HashMap<String, String> parseStringMap(String jsonStr) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> keyItr = jsonObj.keys();
            while (keyItr.hasNext()) {
                String key = keyItr.next();
                map.put(key, jsonObj.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * If building the JSON fails, the exception is printed and apply still runs with no pending
     * change, so nothing is written.
     */
    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject json = new JSONObject(map);
            editor.putString(key, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }
}
