package app.config.loader;

import android.content.Context;

final class AppInfo {
    private AppInfo() {
    }

    // The app's numeric id on this device
    static String getAppId(Context context) {
        // The Linux user id the system gave the app, as decimal text such as "10123".
        return String.valueOf(context.getApplicationInfo().uid);
    }
}
