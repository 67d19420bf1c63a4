/*
 * Gates Android log output behind two static fields: an enabled flag, off by default, and a
 * minimum level, Log.WARN by default. Each level method checks both before passing its message
 * through formatMessage. formatMessage expands String[] arguments via joinStrings, applies
 * String.format and prefixes the calling thread's id. printTrace checks only the enabled flag.
 */
package com.vivo.mobilead.antifraud.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.util.Log;

public final class Logger {
    private static boolean enabled;
    /**
     * Android levels rise from VERBOSE to ERROR, so a method logs only when its own level is at or
     * above this one; with the default WARN, warn and error pass while info and debug are dropped.
     */
    private static int level = Log.WARN;
    /**
     * Filled once at class load by running the StringDecryptor.decrypt2 result through
     * TextCodec.decode; the log methods take their tag as a parameter instead of reading this
     * field.
     */
    public static String tag = TextCodec.decode(StringDecryptor.decrypt2(new byte[]{}, 128));

    private static void setLevel(int level) {
        Logger.level = level;
    }

    private static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void info(String tag, String message, Object ...params) {
        if (Logger.enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(message, params));
        }
    }

    public static void debug(String tag, String message, Object ...params) {
        if (Logger.enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(message, params));
        }
    }

    public static void error(String tag, String message, Object ...params) {
        if (Logger.enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(message, params));
        }
    }

    // Logs regardless of the enabled flag
    private static void errorAlways(String tag, String message, Object ...params) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(message, params));
        }
    }

    /**
     * Writes to standard error through printStackTrace rather than android.util.Log, and ignores
     * the level.
     */
    public static void printTrace(Throwable tr) {
        if (Logger.enabled) {
            tr.printStackTrace();
        }
    }

    private static void verbose(String tag, String message, Object ...params) {
        if (Logger.enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(message, params));
        }
    }

    public static void warn(String tag, String message, Object ...params) {
        if (Logger.enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(message, params));
        }
    }

    private static String formatMessage(String message, Object ...params) {
        // Replaces String[] elements inside the caller's varargs array before formatting, so a %s
        // prints the joined text instead of the array's default toString.
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof String[]) {
                params[i] = joinStrings((String[]) params[i]);
            }
        }
        message = String.format(message, params);
        // The result is a fixed prefix, the current thread id, a fixed separator, then the
        // formatted message.
        String log = new StringBuilder()
                .append(StringDecryptor.decrypt2(new byte[]{}, 216))
                .append(Thread.currentThread().getId())
                .append(StringDecryptor.decrypt2(new byte[]{}, 127)).append(message)
                .toString();
        return log;
    }

    private static String joinStrings(String[] strings) {
        // An empty array yields one fixed string; without this check the last-element access below
        // would use index -1.
        if (strings.length == 0) {
            return StringDecryptor.decrypt2(new byte[]{}, 136);
        }

        StringBuilder builder = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 85));
        // Appends every element but the last, each followed by a separator, so {"a","b"} becomes
        // opening text, a, separator, b, closing text.
        for (int i = 0, to = strings.length - 1; i < to; i++) {
            builder.append(strings[i]);
            builder.append(XorStringDecoder.decodeXor(new byte[]{}, 68));
        }
        builder.append(strings[strings.length - 1]);
        builder.append(StringDecryptor.decrypt2(new byte[]{}, 79));
        return builder.toString();
    }
}
