/*
 * Stand-in for the host SDK's device and channel utilities (com.sztz.agh.xxy.wqe.xxx.Utils), which no registry
 * serves. The values that the SDK's native config library keeps (channel, device token, ids, the adb flag) are
 * not part of this build, so they are empty or 0; what the app stores is kept in extraValues. The device
 * readings (Wi-Fi name, music volume, battery) come from Android.
 */
package com.sztz.agh.xxy.wqe.xxx;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import app.lifecycle.bridge.SdkManager;

import java.util.HashMap;
import java.util.Map;

public final class Utils {
    // What the app handed to the SDK's store, by key
    public static final Map<String, String> extraValues = new HashMap<>();

    private Utils() {
    }

    public static synchronized void storeExtraValue(String key, String value) {
        extraValues.put(key, value);
    }

    // The channel, ids and tokens come from the native config library, which this build has not
    public static String getCachedDeviceKey() {
        return "";
    }

    public static String getSdkDeviceToken() {
        return "";
    }

    public static String getSdkIdentity() {
        return "";
    }

    public static String getDeviceIdWithPermission() {
        return "";
    }

    public static String getStoredAppKey() {
        return "";
    }

    public static String getStoredNetworkKey() {
        return "";
    }

    public static String getStoredAltId() {
        return "";
    }

    public static String getStoredUserId() {
        return "";
    }

    public static String getStoredCode() {
        return "";
    }

    public static String getPreferredDeviceKey() {
        return "";
    }

    // A value of the library's service config (a host, a notify url) by section and field
    public static String queryServiceValue(String queryKey, String fieldKey) {
        return "";
    }

    // 1 when the library's debug (adb) switch is on
    public static int getStoredAdbState() {
        return 0;
    }

    private static Context context() {
        return SdkManager.getInstance().getContext();
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        return info != null ? info.getSSID() : "";
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    private static Intent batteryStatus() {
        return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static int getChargingPlugType() {
        Intent status = batteryStatus();
        return status != null ? status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) : 0;
    }

    public static int getBatteryLevel() {
        Intent status = batteryStatus();
        if (status == null) {
            return 0;
        }
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
    }

    // The pay's ids and the pay service's values come from the native config library too
    public static String getCachedSerialId() {
        return "";
    }

    public static String getGameSdkVersionName() {
        return "";
    }

    public static String getPackageNameStr() {
        return context().getPackageName();
    }

    public static String getProductVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
