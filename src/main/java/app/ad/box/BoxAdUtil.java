/*
 * Holds a shared static AdCallback slot and a log tag beside the native log and reset calls.
 * EmptyBoxAdCallback implements AdCallback and adds no members of its own.
 */
package app.ad.box;

import android.support.util.iUtaV;

import app.ad.registry.core.api.marker.AdCallback;

public class BoxAdUtil {
    
    public static AdCallback callback;
    public static String TAG = "BoxAdUtil";

    static {
        iUtaV.classes3Init0(491);
    }
    
    public static native void log(String message, String details);
    
    public static native void reset();
    
    public static class EmptyBoxAdCallback implements AdCallback {
    }
}
