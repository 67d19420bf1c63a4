/*
 * Answers questions about installed packages: whether one package is installed, with answers
 * cached in a ten-entry least-recently-used map, and a joined string of up to 300 non-system
 * package names. It also keeps a last-update timestamp in memory, mirrors it into AdConfigManager,
 * and reports whether an hour has passed since then. isEnabled defers to PrivacyManager's app-list
 * permission.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackageUtils {
    /**
     * accessOrder=true keeps entries in least-recently-accessed order, and removeEldestEntry drops
     * the eldest once size passes 10. Negative answers (0) are cached too, so a package installed
     * after a miss stays reported as 0 until its entry is evicted.
     */
    public static class InstalledPackageCache extends LinkedHashMap<String, Integer> {
        public InstalledPackageCache() {
            super(11, 1.0f, true);
        }

        /**
         * @return 0 not exist,1 exist
         */
        public int isInstalled(Context context, String packageName) {
            if (containsKey(packageName)) {
                // In access order, get also moves this entry to the most-recent end.
                return get(packageName).intValue();
            }
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    // A lookup failure such as an unknown package is swallowed and leaves
                    // packageInfo null, giving 0.
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (Exception localException) {

                }
            }
            int result = packageInfo != null ? 1 : 0;
            put(packageName, result);
            return result;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > 10;
        }
    }

    /**
     * 获取设备上安装的非系统packagename，最多300个
     */
    public static String getNonSystemPackageNames(Context context) {

        if (context == null || context.getPackageManager() == null) {
            return "";
        }

        StringBuilder allPkgs = new StringBuilder();

        try {
            // Any exception from here through the loop is caught below, keeping whatever names
            // were appended before it.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

            if (packages == null || packages.size() <= 0) {
                return "";
            }

            int previousAppNum = 0;
            for (int i = 0; i < packages.size(); i++) {
                // The cap counts only names actually appended, so skipped system or nameless
                // entries do not use it up.
                if (previousAppNum >= 300) {
                    break;
                }

                PackageInfo pi = packages.get(i);
                if (pi == null) {
                    continue;
                }

                boolean isSystemAppFlag = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                if (!isSystemAppFlag) {
                    if (!TextUtils.isEmpty(pi.packageName)) {
                        previousAppNum++;
                        // A decoded prefix is written once before the first name, and a decoded
                        // separator follows every name.
                        if (allPkgs.length() == 0) {
                            allPkgs.append(XorStringDecoder.decodeXor(new byte[]{43}, 80));
                        }
                        allPkgs.append(pi.packageName);
                        allPkgs.append(XorStringDecoder.decodeXor(new byte[]{(byte) 0xb6}, 154));
                    }
                }
            }
        } catch (Exception e) {
            // getInstalledPackages 抛出的异常信息这里不处理，属于异常情况极少出现
        }

        // The builder's final character is replaced with another decoded string; an empty builder
        // is returned as "".
        if (allPkgs.length() > 1) {
            allPkgs.replace(allPkgs.length() - 1, allPkgs.length(), StringDecryptor.decrypt2(new byte[]{}, 53));
        }

        return allPkgs.toString();
    }

    public static boolean isEnabled() {
        return PrivacyManager.getInstance().canUseAppList();
    }

    /** 距离上次记录的时间差是否超过一个小时 */
    public static boolean isTimeExpired() {
        long readTime = System.currentTimeMillis() - getLastUpdateTime();
        // One hour is 3,600,000 ms, and the check is strictly greater, so exactly one hour is not
        // expired.
        if (readTime > 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    private static PackageUtils.InstalledPackageCache installedCache;

    /**
     * check specify package is install
     *
     * @return 0:not installed, 1: installed
     */
    public static int checkPackageInstalled(Context context, String pkg) {
        // An empty name or null context returns 0 without creating or touching the cache.
        if (TextUtils.isEmpty(pkg) || context == null)
            return 0;
        // One cache is created on first use and shared by every later call.
        if (installedCache == null)
            installedCache = new PackageUtils.InstalledPackageCache();
        return installedCache.isInstalled(context, pkg);
    }

    private static long lastUpdateTime = 0L;

    /**
     * Writes both the in-memory copy and AdConfigManager, so the value stays available when the
     * in-memory copy is reset to 0.
     */
    public static void setLastUpdateTime(long l) {
        lastUpdateTime = l;
        AdConfigManager.getInstance().setLastUpdateTime(l);
    }

    private static long getLastUpdateTime() {
        // Zero marks the in-memory copy as unset, and reading then falls back to AdConfigManager.
        if (lastUpdateTime != 0) {
            return lastUpdateTime;
        }
        return AdConfigManager.getInstance().getLastUpdateTime();
    }
}
