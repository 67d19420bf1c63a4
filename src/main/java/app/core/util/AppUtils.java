package app.core.util;

import app.launch.config.LaunchConfig;

import android.app.Activity;

/**
 * The app's switches and its exit.
 */
public final class AppUtils {
    // meta-data: "true" when the player must sign in to the channel's account before playing
    static final String META_FORCE_LOGIN = "login.force_login";

    private AppUtils() {
    }

    // The forced-login switch
    public static boolean checkSwitchFour() {
        // Only "true", in any case, turns it on; missing meta-data gives false.
        return Boolean.parseBoolean(LaunchConfig.getInstance().getMetaValue(META_FORCE_LOGIN));
    }

    // Closes the app's activities and ends its process
    public static void exitApp(Activity activity) {
        // With a null activity the process still ends.
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
