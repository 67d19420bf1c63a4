/*
 * Reads the app's version code and name from PackageManager once and caches them in static fields,
 * then compares them with values kept through PrefsUtils. getVersionCode fills the cache,
 * logVersionInfo stores the current code and name, and isVersionChanged returns true when a
 * checked entry is absent or the stored code or name differs. versionName is set only as a side
 * effect of getVersionCode, so both other methods call it before reading that field.
 */
package app.version;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.PrefsUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppVersion {
    /**
     * Stays empty until a getVersionCode lookup succeeds.
     */
    public static String versionName = "";
    /**
     * -1 means not yet read; while it holds -1, every getVersionCode call repeats the lookup.
     */
    public static long cachedVersionCode = -1;

    static {
        StringDecryptor.decrypt2(new byte[]{}, 144);
    }

    public static long getVersionCode(Context context) {
        if (cachedVersionCode == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists only from API 28 (P); older devices expose just the
                // int versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cachedVersionCode = pInfo.getLongVersionCode();
                } else {
                    cachedVersionCode = pInfo.versionCode;
                }
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Keeping -1 after a failed lookup lets the next call try again rather than
                // caching the failure.
                cachedVersionCode = -1;
            }
        }
        return cachedVersionCode;
    }

    public static void logVersionInfo(Context context) {
        // Called first so versionName is filled before it is written.
        long current = getVersionCode(context);
        PrefsUtils.putLong2(StringDecryptor.decrypt2(new byte[]{}, 204), "", current);
        PrefsUtils.putString2(StringDecryptor.decrypt2(new byte[]{}, 245), "", versionName);
    }

    public static boolean isVersionChanged(Context context) {
        // A missing stored entry counts as a change, so true is returned without querying the
        // package.
        if (!PrefsUtils.contains(StringDecryptor.decrypt2(new byte[]{}, 191), "")
                || !PrefsUtils.contains(XorStringDecoder.decodeXor(new byte[]{}, 25), "")) {
            return true;
        }

        long current = getVersionCode(context);
        long last = PrefsUtils.getLong(StringDecryptor.decrypt2(new byte[]{}, 148), "", -1L);
        String lastName = PrefsUtils.getString(StringDecryptor.decrypt2(new byte[]{}, 245), "", "");

        // Either difference is enough: code 42 against stored 42, but name "2.1" against stored
        // "2.0", still returns true.
        return current != last || !versionName.equals(lastName);
    }
}
