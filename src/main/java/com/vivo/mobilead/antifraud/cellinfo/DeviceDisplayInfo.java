/*
 * Reads screen and storage figures from the Android framework through the context held in
 * ContextHolder, and returns them as formatted strings or an int, or passes them to setters on a
 * DeviceInfoListener. Every method swallows exceptions, so a failed lookup gives zeros, -1, or no
 * listener calls instead of an error. The two string methods return an empty string when no
 * context is held.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.antifraud.identifier.DeviceInfoListener;
import com.vivo.mobilead.antifraud.common.ContextHolder;

import java.io.File;
import java.util.Locale;

/**
 * 设备显示及存储信息工具类(分辨率、DPI 、屏幕状态等)
 */
public final class DeviceDisplayInfo {

    /**
     * 获取设备显示信息(宽、高、DPI)
     */
    public static String getDisplayInfo() {
        Context context = ContextHolder.context;
        if (context == null) {
            return "";
        }
        // Zeros are preset so the format call still runs when reading the metrics throws, which
        // then reports 0 for every field.
        int width = 0, height = 0, dpi = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
            dpi = dm.densityDpi;
        } catch (Exception e) {
            // ignore
        }
        // The decoded pattern receives three ints in this order: width, height and dpi.
        // Locale.CHINA fixes how the numbers are formatted whatever the device locale is.
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 183), width, height, dpi);
    }

    /**
     * 收集外部存储信息(可用/剩余/总空间)
     */
    public static void collectStorageInfo(DeviceInfoListener listener) {
        try {
            // The StatFs byte getters used below need API 18 (JELLY_BEAN_MR2), so older devices
            // get no setter calls at all.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            File storage = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(storage.getPath());
            // The setters run in the order available, free, total, and a throw in one skips the
            // ones after it.
            listener.setAvailableStorage(statFs.getAvailableBytes());
            listener.setFreeStorage(statFs.getFreeBytes());
            listener.setTotalStorage(statFs.getTotalBytes());
        } catch (Exception e) {
        }
    }

    /**
     * 获取屏幕状态(开/关)
     *
     * @return 0:关闭  1:开启  -1:获取失败
     */
    public static int getScreenState() {
        Context context = ContextHolder.context;
        // The value stays -1 when the service lookup or the call throws. That includes a null
        // context, whose NullPointerException is absorbed by the catch.
        int state = -1;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 181));
            state = pm.isScreenOn() ? 1 : 0;
        } catch (Exception e) {
        }
        return state;
    }

    /**
     * 获取设备屏幕分辨率
     */
    public static String getScreenResolution() {
        Context context = ContextHolder.context;
        if (context == null) {
            return "";
        }
        int width = 0, height = 0;
        try {
            // A fresh DisplayMetrics is filled from the default display of the window service,
            // instead of reading the resource metrics as getDisplayInfo does.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 77));
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
            // ignore
        }
        // Only width and height are formatted here, with a different decoded pattern from
        // getDisplayInfo.
        return String.format(Locale.CHINA, XorStringDecoder.decodeXor(new byte[]{}, 240), width, height);
    }
}
