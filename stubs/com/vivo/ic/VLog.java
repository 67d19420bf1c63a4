/*
 * Stand-in for the log of vivo's common library (com.vivo.ic.VLog), which no registry serves: writes to Android's
 * log. Only the members that the download manager's thread helpers call are here.
 */
package com.vivo.ic;

import android.util.Log;

public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
