/*
 * Typed get and put wrappers over one MMKV store, selected by an id that is decoded once when the
 * class loads. getMMKV opens that store on every call, so all accessors share it. init must run
 * before any other use. It initializes MMKV if no root directory is set and then runs a one-time
 * migration into the store. A flag keeps both steps to the first call.
 */
package app.config.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public final class MmkvUtils {
    /**
     * Built by the private decrypt below while the class initializes, so it is fixed for the life
     * of the process.
     */
    private static final String mmapID = new String(decrypt(new byte[]{}, 29));
    /**
     * Set after the first init, so later calls skip MMKV initialization and the migration.
     * UptimeTracker still initializes on every call.
     */
    private static boolean inited = false;

    private MmkvUtils() {
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmapID, 2);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void init(Context app) {
        if (!inited) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(app);
            }
            checkLsn(app);
        }
        UptimeTracker.instance().init();
        inited = true;
    }

    /**
     * Returns at once if an int key is already nonzero or a boolean key is true. Otherwise it
     * copies data in once. If an int in the default MMKV store is 0, it copies another
     * default-store int into this store. If not, it imports a whole SharedPreferences file. In
     * both cases it then writes a boolean marker.
     */
    private static void checkLsn(Context app) {
        if (getInt(XorStringDecoder.decodeXor(new byte[]{}, 248), 0) != 0 || getBoolean(XorStringDecoder.decodeXor(new byte[]{}, 38), false)) {
            return;
        }
        if (MMKV.defaultMMKV().getInt(XorStringDecoder.decodeXor(new byte[]{}, 81), 0) == 0) {
            int lsn = MMKV.defaultMMKV().getInt(XorStringDecoder.decodeXor(new byte[]{}, 133), 0);
            putInt(XorStringDecoder.decodeXor(new byte[]{}, 12), lsn);
        } else {
            SharedPreferences sp = app.getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 31), Context.MODE_PRIVATE);
            getMMKV().importFromSharedPreferences(sp);
        }
        putBoolean(StringDecryptor.decrypt2(new byte[]{}, 16), true);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    /**
     * Works in place and mutates the array it is given. Going from the end toward the start, each
     * byte is XORed with the byte before it, which is still unchanged at that point. Then byte 0
     * is XORed with the key's low byte. For example, {0x10, 0x33} with key 1 becomes {0x11, 0x23}.
     */
    private static byte[] decrypt(byte[] secuData, Integer key) {
        for (int i = secuData.length - 1; i > 0; i--) {
            secuData[i] = (byte) (secuData[i] ^ secuData[i - 1]);
        }
        secuData[0] = (byte) (secuData[0] ^ key.byteValue());
        return secuData;
    }
}
