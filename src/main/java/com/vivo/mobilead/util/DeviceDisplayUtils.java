/*
 * Caches screen geometry, density, a derived pixels-per-inch figure and the host app's package
 * name and version, and offers stateless helpers for view positions, orientation, window size,
 * battery level, a system setting and immersive-mode detection. initialize fills the caches:
 * refreshDisplayMetrics sorts the display's pixel sizes into short and long sides,
 * computeScreenDiagonalInches derives the physical diagonal, and their ratio becomes
 * pixelsPerInch, while AppPackageInfo writes version code and name back through the outer setters.
 * Most display lookups read the context held by AdManager and fall back to fixed values (1080×1920
 * at density 3, a 5-inch diagonal) when it is absent or a lookup throws. Call initialize before
 * reading pixelsPerInch or the version getters, which otherwise return 0, -1 and "0".
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class DeviceDisplayUtils {
    /**
     * Smaller and larger of the display's width and height in pixels, so both stay the same
     * whichever way the device is turned; written only by refreshDisplayMetrics.
     */
    private static int shortSide;

    private static int longSide;
    /**
     * Physical diagonal in inches, taken from computeScreenDiagonalInches, or 5.0 when initialize
     * fails.
     */
    private static double screenSizeInches;
    /**
     * Stays 0 until initialize has run.
     */
    private static long pixelsPerInch;
    private static float density;

    private static String cachedPackageName = "";
    private static int versionCode = -1;

    private static String versionName = "0";
    /**
     * Set to true only after a refresh has seen a positive short side, long side and density;
     * nothing resets it to false.
     */
    private static boolean displayInfoReady = false;

    /**
     * Volatile so threads see the cached result of queryReflectiveValue; while it is empty, each
     * call repeats the lookup.
     */
    private static volatile String cachedValue = "";

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Only the y coordinate of the view's top-left corner in screen coordinates is returned.
     */
    public static int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static float getDensity() {
        // While no refresh has produced valid values, for example when AdManager has no context
        // and the fixed fallback is used, every call refreshes again.
        if (density <= 0 || !displayInfoReady) {
            refreshDisplayMetrics();
        }
        return density;
    }

    public static void initialize(Context context) {
        try {
            // Must run first, because the pixels-per-inch formula below reads shortSide and
            // longSide.
            refreshDisplayMetrics();
            screenSizeInches = computeScreenDiagonalInches();
            // Diagonal in pixels divided by diagonal in inches, rounded: 1080×1920 gives
            // sqrt(4852800) ≈ 2202.9, and 2202.9 / 5.0 ≈ 440.6, which rounds to 441.
            pixelsPerInch = Math.round(Math.sqrt(Math.pow(shortSide, 2) + Math.pow(longSide, 2)) / screenSizeInches);

            String manufacturer = Build.MANUFACTURER;

            AppPackageInfo.loadPackageInfo(context);

            cachedPackageName = context.getPackageName();
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(StringDecryptor.decrypt2(new byte[]{}, 32), XorStringDecoder.decode(new byte[]{}, 216), e);
            // Only the diagonal is reset here; pixelsPerInch and the other caches keep whatever
            // was assigned before the exception.
            screenSizeInches = 5.0;
        }
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth(AdManager.getInstance().getContext());
    }

    public static long getPixelsPerInch() {
        return pixelsPerInch;
    }



    public static String getPackageName() {
        // Lookup order is the cache, then DeviceInfo's package name, then the context's own; with
        // no AdManager context the empty string is returned and the next call tries again.
        if (TextUtils.isEmpty(cachedPackageName)) {
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                cachedPackageName = DeviceInfo.getInstance(context).getPackageName();
                if (TextUtils.isEmpty(cachedPackageName)) {
                    cachedPackageName = context.getPackageName();
                }
            }
        }
        return cachedPackageName;
    }

    private static double computeScreenDiagonalInches() {
        double val = 5.0;
        // getRealSize needs API 17, so older devices keep the 5.0 default without any query.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            Context ctx = AdManager.getInstance().getContext();
            if (ctx == null) {
                return val;
            }
            try {
                WindowManager windowManager = (WindowManager) ctx.getSystemService(XorStringDecoder.decode(new byte[]{}, 15));
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
                // Each pixel dimension is divided by its axis dpi to get inches, then combined by
                // Pythagoras: 1080 px at 440 xdpi is about 2.45 in, 2340 px at 440 ydpi about 5.32
                // in, giving about 5.86 in.
                return Math.sqrt(Math.pow(point.x / displayMetrics.xdpi, 2) + Math.pow(point.y / displayMetrics.ydpi, 2));
            } catch (Exception exception) {
                String clsName = StringDecryptor.decrypt2(new byte[]{}, 72);
                String excMsg = "" + exception.getMessage();
                VOpenLog.w(clsName, excMsg);
            }
        }
        return val;
    }

    @Nullable
    private static String readShellLineB() {
        Process process = null;
        BufferedReader reader = null;
        String line = "";
        try {
            process = Runtime.getRuntime().exec(XorStringDecoder.decode(new byte[]{}, 243));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            // The reader is closed again in finally; closing a closed BufferedReader has no
            // further effect.
            reader.close();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return line;
    }

    @Nullable
    private static String readShellLineA() {
        Process process = null;
        BufferedReader reader = null;
        String line = "";
        try {
            process = Runtime.getRuntime().exec(XorStringDecoder.decode(new byte[]{}, 58));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return line;
    }

    public static String getVivoDeviceInfo() {
        String deviceInfo = "";
        if (SystemUtils.isVivoPhone()) {
            // Both lines are joined only when the SystemUtils device check passes, otherwise "" is
            // returned; a null line becomes the text "null" through string concatenation.
            deviceInfo = readShellLineA() + readShellLineB();
        }
        return deviceInfo;
    }

    public static String queryReflectiveValue() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        try {
            // Loads a class by decoded name and calls its public two-String method; the Class
            // object is passed as the receiver, which reflection ignores for a static method.
            Class<?> clz = Class.forName(StringDecryptor.decrypt2(new byte[]{}, 232));
            Method method = clz.getMethod(XorStringDecoder.decode(new byte[]{}, 177), String.class, String.class);
            // A null result leaves the cache empty, so the next call repeats the reflection.
            cachedValue = (String) method.invoke(clz, StringDecryptor.decrypt2(new byte[]{}, 36), StringDecryptor.decrypt2(new byte[]{}, 111));
            return cachedValue;
        } catch (Throwable e) {
            String clsName = XorStringDecoder.decode(new byte[]{}, 78), throwable = XorStringDecoder.decode(new byte[]{}, 75) + e.getMessage();
            VOpenLog.w(clsName, throwable);
        }
        return "";
    }

    private static void refreshDisplayMetrics() {
        try {
            // The early return also skips the log line at the end, and displayInfoReady stays
            // false so getDensity keeps retrying.
            if (AdManager.getInstance().getContext() == null) {
                shortSide = 1080;
                longSide = 1920;
                density = 3.0F;
                return;
            } else {
                int widthPixels = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
                int heightPixels = AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
                // Sorting by size makes the sides independent of orientation: a landscape
                // 1920×1080 report still gives longSide 1920 and shortSide 1080.
                if (heightPixels < widthPixels) {
                    longSide = widthPixels;
                    shortSide = heightPixels;
                } else {
                    longSide = heightPixels;
                    shortSide = widthPixels;
                }
                density = AdManager.getInstance().getContext().getResources().getDisplayMetrics().density;
                if (shortSide > 0 && longSide > 0 && density > 0) {
                    displayInfoReady = true;
                }
            }
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(XorStringDecoder.decode(new byte[]{}, 129), StringDecryptor.decrypt2(new byte[]{}, 90), e);
            // Overwrites any side already assigned before the exception, so the three values
            // always come from one source.
            shortSide = 1080;
            longSide = 1920;
            density = 3.0F;
        }
        String format = StringDecryptor.decrypt2(new byte[]{}, 28) + shortSide + StringDecryptor.decrypt2(new byte[]{}, 41) + longSide + XorStringDecoder.decode(new byte[]{}, 219) + density;
        LogUtil.logInfo(XorStringDecoder.decode(new byte[]{}, 85), format);
    }

    /**
     * Returns the value it was given, so a caller can store and use it in one expression.
     */
    public static int setVersionCode(int versionCode) {
        DeviceDisplayUtils.versionCode = versionCode;
        return versionCode;
    }

    public static int[] getVisibleBottomRight(View itemView) {
        Rect rect = new Rect();
        // The right and bottom edges of the view's visible part are in root-view coordinates.
        itemView.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }



    /**
     * Any missing piece, and every orientation other than landscape, gives false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) return false;
        Resources res = context.getResources();
        if (res == null) return false;
        Configuration cfg = res.getConfiguration();
        if (cfg == null) return false;
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    public static String setVersionName(String versionName) {
        DeviceDisplayUtils.versionName = versionName;
        return versionName;
    }



    public static long getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep, so it cannot jump when the user changes
        // the wall clock.
        return SystemClock.elapsedRealtime();
    }




    public static int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int getSystemSettingInt(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int defaultVal = -1;
        try {
            // Reads an integer system setting under a decoded key; -1 is returned when the setting
            // is absent or unreadable.
            defaultVal = Settings.System.getInt(resolver, StringDecryptor.decrypt2(new byte[]{}, 100));
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public static int getWindowWidth(Context context) {
        // Every missing piece yields dip2px of 1080 dp; otherwise the width in pixels for the
        // current orientation is returned.
        if (context == null) return DensityUtils.dip2px(context, 1080.0f);
        Resources resources = context.getResources();
        if (resources == null) return DensityUtils.dip2px(context, 1080.0f);
        DisplayMetrics displayMetric = resources.getDisplayMetrics();
        if (displayMetric == null) return DensityUtils.dip2px(context, 1080.0f);
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) return DensityUtils.dip2px(context, 1080.0f);
        return displayMetric.widthPixels;
    }

    public static String getBatteryCapacity(Context context) {
        // The decoded default is returned below API 21, where the battery property query is
        // unavailable, or when the lookup throws.
        String constVal = XorStringDecoder.decode(new byte[]{}, 149);
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 235));
                // Property id 4 is BatteryManager's capacity property, the charge percentage; -1
                // is reported when the service cannot be obtained.
                int capacity = batteryManager != null ? batteryManager.getIntProperty(4) : -1;
                constVal = String.valueOf(capacity);
            } catch (Exception exception) {
                String clsName = StringDecryptor.decrypt2(new byte[]{}, 152);
                String excMsg = "" + exception.getMessage();
                VOpenLog.w(clsName, excMsg);
            }
        }
        return constVal;
    }

    public static int getOrientedScreenHeight(Context context) {
        if (context == null) return DensityUtils.dip2px(context, 1080.0f);
        Resources resources = context.getResources();
        if (resources == null) return DensityUtils.dip2px(context, 1080.0f);
        DisplayMetrics displayMetric = resources.getDisplayMetrics();
        if (displayMetric == null) return DensityUtils.dip2px(context, 1080.0f);

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) return DensityUtils.dip2px(context, 1080.0f);
        // Landscape returns heightPixels and every other orientation returns widthPixels.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return displayMetric.heightPixels;
        }
        return displayMetric.widthPixels;
    }

    public static boolean isImmersiveMode(Activity activity) {
        // Three paths by API level: 30 and up go through two reflective lookups starting from the
        // window's superclass, 28 and 29 read a Boolean through invokeReflective, and older
        // versions compare an int result with 2. Any failure yields false.
        boolean immersive = true;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                Method methodA = null;
                Window window = activity.getWindow();
                try {
                    Class<?> windowClz = window.getClass();
                    if (windowClz != null && windowClz.getSuperclass() != null) {
                        // If several declared methods share the decoded name, the last one found
                        // is used.
                        for (Method method : windowClz.getSuperclass().getDeclaredMethods()) {
                            if (method != null && XorStringDecoder.decode(new byte[]{}, 255).equals(method.getName())) {
                                methodA = method;
                            }
                        }
                    }

                    if (methodA == null) {
                        LogUtil.logWarning(StringDecryptor.decrypt2(new byte[]{}, 110), XorStringDecoder.decode(new byte[]{}, 75));
                        immersive = false;
                    } else {
                        java.lang.Object typeA = methodA.invoke(window);

                        if (typeA == null) {
                            immersive = false;
                        } else {
                            // the last matching method of the returned object replaces the window method
                            for (Method method : typeA.getClass().getDeclaredMethods()) {
                                if (method != null && XorStringDecoder.decode(new byte[]{}, 72).equals(method.getName())) {
                                    methodA = method;
                                }
                            }
                            // A null return fails to unbox and throws, which the catch below turns
                            // into false.
                            immersive = (Boolean) methodA.invoke(typeA);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logWarningWithThrowable(XorStringDecoder.decode(new byte[]{}, 235), XorStringDecoder.decode(new byte[]{}, 135), e);
                    immersive = false;
                }
            } else if (Build.VERSION.SDK_INT >= 28) {
                java.lang.Object result = invokeReflective(activity, StringDecryptor.decrypt2(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 129));
                if (result != null) {
                    immersive = (Boolean) result;
                } else {
                    immersive = false;
                }
            } else {
                java.lang.Object result = invokeReflective(activity, StringDecryptor.decrypt2(new byte[]{}, 103), StringDecryptor.decrypt2(new byte[]{}, 6));
                // The cast unboxes an Integer; a result of another type throws and the outer catch
                // sets false.
                if (result != null && (int) result == 2) {
                    immersive = true;
                } else {
                    immersive = false;
                }
            }
        } catch (Throwable t) {
            immersive = false;
        }
        String format = StringDecryptor.decrypt2(new byte[]{}, 192) + immersive;
        LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 38), format);
        return immersive;
    }

    // Invokes a public no-argument method of the named class on the given object; null on any failure.
    private static java.lang.Object invokeReflective(java.lang.Object obj, String className, String methodName) {
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod(methodName);
            java.lang.Object result = null;
            if (method != null) {
                // setAccessible is called before invoke; an object that is not an instance of the
                // named class makes invoke throw, and null is returned.
                method.setAccessible(true);
                result = method.invoke(obj);
            }
            return result;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight(AdManager.getInstance().getContext());
    }

    /**
     * Package metadata is loaded during initialize; the version is kept in the outer class, and
     * the install and update times are kept here as volatile fields so other threads see them.
     * Each value stays 0 until loaded.
     */
    public static class AppPackageInfo {
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        public static void loadPackageInfo(Context context) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo packageInfo = null;
                try {
                    // A missing package or any other exception is logged, and the earlier values
                    // are left unchanged.
                    packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        setVersionCode(packageInfo.versionCode);
                        setVersionName(packageInfo.versionName);
                        firstInstallTime = packageInfo.firstInstallTime;
                        lastUpdateTime = packageInfo.lastUpdateTime;
                    }
                } catch (Exception e) {
                    String tag = StringDecryptor.decrypt2(new byte[]{}, 153);
                    String detail = StringDecryptor.decrypt2(new byte[]{}, 131) + e;
                    LogUtil.logInfo(tag, detail);
                }
            }
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Delegates to the outer class, so both getters always report the same stored value.
         */
        public static int getVersionCode() {
            return DeviceDisplayUtils.getVersionCode();
        }

        public static String getVersionName() {
            return DeviceDisplayUtils.getVersionName();
        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }
    }
}
