/*
 * Reads the screen's width and height in pixels from the context's display metrics, which follow
 * the current orientation.
 */
package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.DisplayMetrics;

import app.config.loader.IntPair;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The screen's width and height in pixels. */
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
