/*
 * Wraps one private SharedPreferences file with type-dispatching read and write helpers. Each
 * method opens the file by name on every call. get picks the getter from the runtime type of the
 * default value, and put picks the setter from the value's type, falling back to toString. Writes
 * are handed to ApplyCompat.apply, whose method lookup runs once when the nested class loads.
 */
package app.floatmenu;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsHelper {
    public static final String FILE_NAME = null;

    public static class ApplyCompat {
        /**
         * Looked up once in the static initializer. It is null when Editor has no matching public
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private ApplyCompat() {
        }

        /**
         * getMethod finds public methods, including inherited ones, that take no arguments.
         * NoSuchMethodException gives null.
         */
        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(StringDecryptor.decrypt2(new byte[]{}, 149));
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor) {
        }
    }

    /**
     * Queues removal of every key in the file, not just the keys this class wrote.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 46), Context.MODE_PRIVATE).edit();
        edit.clear();
        ApplyCompat.apply(edit);
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 158), Context.MODE_PRIVATE).contains(key);
    }

    /**
     * The type of the default selects the getter. For example, a default of 0 is autoboxed to
     * Integer and leads to getInt; if the key holds a different type, the platform getter throws
     * ClassCastException. A null default, or one of another type such as Double, returns null
     * without reading anything.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 131), Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 151), Context.MODE_PRIVATE).getAll();
    }

    /**
     * A null value puts nothing, but the editor is still passed on. Other types are stored as
     * text; for example, the Double 1.5 becomes the string "1.5", so reading it back needs a
     * String default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 50), Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value != null) {
            edit.putString(key, value.toString());
        }
        ApplyCompat.apply(edit);
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 98), Context.MODE_PRIVATE).edit();
        edit.remove(key);
        ApplyCompat.apply(edit);
    }
}
