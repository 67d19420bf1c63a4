package sdk.ads.support.common.device;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Whether the screen stands upright (portrait), so that its width is its short side. */
    public static boolean isAvailable(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
