package ui.toast;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the ad views.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
