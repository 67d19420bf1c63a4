/*
 * Stand-in for the host SDK's device utility (com.sztz.agh.xxy.wqe.DeviceUtil), which no registry serves: the
 * screen's size in pixels, from the context's display metrics.
 */
package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
