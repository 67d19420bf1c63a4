/*
 * Wraps android.util.Log, printing only while the static enabled flag is true. A fixed prefix is
 * added to each tag, so all messages share a common tag start.
 */
package com.vivo.ad.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.util.Log;

public class DebugLog {

    public static boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(XorStringDecoder.decode(new byte[]{}, 236) + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecryptor.decode(new byte[]{}, 182) + tag, msg, throwable);
        }
    }
}
