/*
 * Each level method sends its tag through tagWithPrefix, then calls the Log method of the same
 * name and returns that call's int result unchanged, so callers get the same return as from Log
 * directly.
 */
package app.logging;

import android.util.Log;

/**
 * Logger that prefixes every tag with "_V_" before passing it to
 * <code>android.util.Log</code>.
 */

public class VLog {
    
    /**
     * Plain string concatenation: tag "Net" becomes "_V_Net", an empty tag leaves just the prefix,
     * and a null tag yields "_V_null" instead of throwing.
     */
    public static String tagWithPrefix(String tag) {
        return "_V_" + tag;
    }

    /**
     * Overloads taking a Throwable pass it to Log untouched, so Log appends its stack trace to the
     * message.
     */
    public static int v(String tag, String msg, Throwable tr) {
        return Log.v(tagWithPrefix(tag), msg, tr);
    }
    
    public static int d(String tag, String msg, Throwable tr) {
        return Log.d(tagWithPrefix(tag), msg, tr);
    }
    
    
    public static int d(String tag, String msg) {
        return Log.d(tagWithPrefix(tag), msg);
    }
    
    
    public static int e(String tag, String msg) {
        return Log.e(tagWithPrefix(tag), msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i(tagWithPrefix(tag), msg, tr);
    }

    public static int i(String tag, String msg) {
        return Log.i(tagWithPrefix(tag), msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tagWithPrefix(tag), msg, tr);
    }
    
    
    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tagWithPrefix(tag), msg, tr);
    }

    public static int v(String tag, String msg) {
        return Log.v(tagWithPrefix(tag), msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tagWithPrefix(tag), msg);
    }
    
}
