/*
 * Singleton that reads manifest meta-data strings through DeviceUtils, using SdkManager's
 * Application as context, so SdkManager.init must have run first.
 */
package app.prefs;

import app.config.loader.DeviceUtils;
import app.lifecycle.bridge.SdkManager;

import android.text.TextUtils;

// The app's settings, as the manifest's meta-data gives them
public final class SettingsHelper {
    private static final SettingsHelper SHARED = new SettingsHelper();

    private SettingsHelper() {
    }

    public static SettingsHelper getShared() {
        return SHARED;
    }

    public String readValue(String key) {
        return DeviceUtils.getMetaDataString(SdkManager.getInstance().getContext(), key);
    }

    public String getString(String key, String defaultValue) {
        String value = readValue(key);
        // A missing value and an empty value both give the default.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
