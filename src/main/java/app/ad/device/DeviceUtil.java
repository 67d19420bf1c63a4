/*
 * Groups static, natively implemented queries about the device: network and airplane-mode state,
 * screen size, density, orientation, status bar height, whether the screen is on, and how much of
 * a View is visible. The class keeps no Java fields, and each method takes its input as a Context
 * or View argument and returns a value computed in native code.
 */
package app.ad.device;

import android.content.Context;
import android.graphics.Point;
import android.support.util.iUtaV;
import android.view.View;

/**
 * 设备工具类，提供设备相关信息获取功能
 */
public class DeviceUtil {

    static {
        // Runs once when the class is first initialized, so it has already completed before any
        // native method below can run.
        iUtaV.classes3Init0(69);
    }

    /**
     * 检查WiFi连接状态
     */
    public static native boolean isWifiConnected(Context context);

    /**
     * 检查移动网络连接状态
     */
    public static native boolean isMobileConnected(Context context);

    /**
     * 检查飞行模式
     */
    public static native boolean isAirplaneModeOn(Context context);

    /**
     * 获取网络类型
     */
    public static native int getNetworkType(Context context);

    /**
     * 获取View的可见区域百分比
     */
    public static native int getVisibilityPercent(View view);

    /**
     * 获取屏幕尺寸
     */
    public static native Point getScreenSize(Context context);

    /**
     * 获取屏幕宽度
     */
    public static native int getScreenWidth(Context context);

    /**
     * 获取屏幕高度
     */
    public static native int getScreenHeight(Context context);

    /**
     * 检查屏幕是否亮起
     */
    public static native boolean isScreenOn(Context context);

    /**
     * 获取状态栏高度
     */
    public static native int getStatusBarHeight(Context context);

    /**
     * 获取屏幕密度DPI
     */
    public static native int getDensityDpi(Context context);

    /**
     * 检查设备是否为平板
     */
    public static native boolean isTablet(Context context);

    /**
     * 获取屏幕方向
     */
    public static native int getOrientation(Context context);
}
