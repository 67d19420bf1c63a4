/*
 * Thin wrappers that send every message to the LogManager singleton's println with a numeric level
 * and an optional throwable. Debug, info, generic and throwable logging all use level 3, errors
 * use 6 and verbose uses 2. Tag whitelisting is also delegated to LogManager.
 */
package app.config.loader;

import app.codec.xor.StringDecryptor;
import app.logging.LogManager;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

public final class LogUtils {
    public static void logDebug(String tag, String msg) {
        LogManager.getInstance().println(3, tag, msg, null);
    }

    /**
     * Uses the same level 3 as logDebug, so info and debug messages cannot be told apart by level.
     */
    public static void logInfo(String tag, String msg) {
        LogManager.getInstance().println(3, tag, msg, null);
    }

    /**
     * For one decoded tag, the current call stack is logged first, captured from a new Throwable,
     * and the message follows. Other tags log only the message. The tag must not be null, because
     * equals is called on it.
     */
    public static void logDebugTraced(@NonNull String tag, String msg) {
        if (tag.equals(StringDecryptor.decrypt2(new byte[]{}, 25))) {
            LogManager.getInstance().println(3, tag, Log.getStackTraceString(new Throwable()), null);
        }
        LogManager.getInstance().println(3, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        LogManager.getInstance().println(3, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        LogManager.getInstance().println(6, tag, msg, null);
    }

    public static void logVerbose(String tag, String msg) {
        LogManager.getInstance().println(2, tag, msg, null);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        LogManager.getInstance().println(3, tag, msg, tr);
    }

    /**
     * Forwards the list to LogManager's whitelist.
     */
    public static void setLoggableTags(List<String> tags) {
        LogManager.getInstance().addWhitelistTags(tags);
    }
}
