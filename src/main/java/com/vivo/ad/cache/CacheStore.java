/*
 * Wraps one SharedPreferences instance to read and write session cache values: a session id with
 * its save time, a timestamp, and two interval settings that have defaults. Every write goes
 * through apply(), so changes are queued asynchronously rather than committed before the method
 * returns.
 */
package com.vivo.ad.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class CacheStore {

    @NonNull
    private SharedPreferences prefs;

    private CacheStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * When prefs is null, the process-wide instance from PrefsHolder is used, so callers without
     * their own preferences share one store.
     */
    public static CacheStore create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsHolder.getSharedPrefs(context);
        }
        return new CacheStore(prefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * SessionIdProvider compares this against a gap in seconds, so the 14400 default means four
     * hours when nothing is stored.
     */
    public long getRefreshInterval() {
        return getPrefs().getLong(StringDecryptor.decode(new byte[]{}, 237), 14400L);
    }

    @Nullable
    public String getSessionId() {
        return getPrefs().getString(StringDecryptor.decode(new byte[]{}, 250), null);
    }

    public long getTimestamp() {
        return getPrefs().getLong(StringDecryptor.decode(new byte[]{}, 7), 0L);
    }

    /**
     * Only positive values are stored, so the -1 that ConfigFetcher passes for a missing JSON
     * field leaves the stored value as it was. Example: (0, 600) writes only the second value, and
     * (-1, -1) returns without opening an editor.
     */
    public void saveCacheLimits(long cacheSize, long cacheTtl) {
        if (cacheSize <= 0 && cacheTtl <= 0) {
            return; // 无需编辑
        }
        SharedPreferences.Editor edit = getPrefs().edit();
        if (cacheSize > 0) {
            edit.putLong(StringDecryptor.decode(new byte[]{}, 196), cacheSize);
        }
        if (cacheTtl > 0) {
            edit.putLong(StringDecryptor.decode(new byte[]{}, 7), cacheTtl);
        }
        edit.apply();
    }

    public void saveTimestamp(long now) {
        getPrefs().edit().putLong(StringDecryptor.decode(new byte[]{}, 14), now).apply();
    }

    /**
     * The default is 28800 seconds (eight hours), the age past which SessionIdProvider drops a
     * saved session.
     */
    public long getExpireInterval() {
        return getPrefs().getLong(XorStringDecoder.decode(new byte[]{}, 232), 28800L);
    }

    /**
     * Both values share one editor, so a single apply() records them together.
     */
    public void saveSession(String sessionId, long timestamp) {
        getPrefs()
                .edit()
                .putString(XorStringDecoder.decode(new byte[]{}, 7), sessionId)
                .putLong(StringDecryptor.decode(new byte[]{}, 249), timestamp)
                .apply();
    }
}
