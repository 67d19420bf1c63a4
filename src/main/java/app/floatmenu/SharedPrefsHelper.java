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
        private static final Method sApplyMethod = findApplyMethod();

        private ApplyCompat() {
        }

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

    public static void clear(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 46), Context.MODE_PRIVATE).edit();
        edit.clear();
        ApplyCompat.apply(edit);
    }

    public static boolean contains(Context context, String str) {
        return context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 158), Context.MODE_PRIVATE).contains(str);
    }

    public static Object get(Context context, String str, Object obj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 131), Context.MODE_PRIVATE);
        if (obj instanceof String) {
            return sharedPreferences.getString(str, (String) obj);
        }
        if (obj instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
        }
        if (obj instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
        }
        if (obj instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
        }
        if (obj instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue()));
        }
        return null;
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 151), Context.MODE_PRIVATE).getAll();
    }

    public static void put(Context context, String str, Object obj) {
        SharedPreferences.Editor edit = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 50), Context.MODE_PRIVATE).edit();
        if (obj instanceof String) {
            edit.putString(str, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj).longValue());
        } else if (obj != null) {
            edit.putString(str, obj.toString());
        }
        ApplyCompat.apply(edit);
    }

    public static void remove(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 98), Context.MODE_PRIVATE).edit();
        edit.remove(str);
        ApplyCompat.apply(edit);
    }
}
