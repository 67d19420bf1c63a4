package com.vivo.ad.cache;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * Lazily opens one private SharedPreferences file and hands the same instance to every caller. The
 * volatile field plus double-checked locking means only the first caller opens the file, even when
 * threads race.
 */
public class PrefsHolder {

    private static volatile SharedPreferences sharedPrefs;
    @NonNull
    public static SharedPreferences getSharedPrefs(Context context) {
        if (sharedPrefs == null) {
            synchronized (PrefsHolder.class) {
                if (sharedPrefs == null) {
                    sharedPrefs = context.getSharedPreferences(XorStringDecoder.decode(new byte[]{}, 99), Context.MODE_PRIVATE);
                }
            }
        }
        return sharedPrefs;
    }
}
