/*
 * Static helpers that read the app's version code, find the display size in pixels, and check
 * whether the OS is Android 7.1 or older. getPhysicalScreenSize uses window metrics on API 30 and
 * up and the real display size on API 21 to 29. Below API 21 it falls back to DisplayMetrics. Each
 * API path logs the size it found. Log tags, log text and the window service name come from
 * StringDecoder and StringDecryptor calls.
 */
package app.device;

import app.config.loader.LogUtils;
import app.codec.xor.StringDecoder;
import app.crypto.text.codec.decode.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.RequiresApi;

public class DeviceInfo {

    private static final String TAG = null;

    /**
     * 获取应用版本号
     */
    public static long getAppVersionCode(Context context) {
        long code = 0;
        try {
            // Uses the long version code on API 28 and up, which also holds the major version
            // bits, and the int versionCode on older releases; a NameNotFoundException is logged
            // and 0 is returned.
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                code = pInfo.getLongVersionCode();
            } else {
                code = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 252) + e.getMessage());
        }
        return code;
    }

    /**
     * 获取窗口的实际尺寸
     */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context activity) {
        // -1 means no size was found. Below API 21 neither branch runs, so DisplayMetrics is used,
        // and it may leave out system bars. A helper that finds no WindowManager returns 0 by 0,
        // which is returned as is, because only -1 triggers the fallback.
        int widthPx = -1;
        int heightPx = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Size screenSize = getPhysicalScreenSize30(activity);
            widthPx = screenSize.getWidth();
            heightPx = screenSize.getHeight();
            LogUtils.log(StringDecoder.decode(new byte[]{}, 122), StringDecryptor.decryptString(new byte[]{}, 102) + screenSize.getWidth() + StringDecoder.decode(new byte[]{}, 234) + screenSize.getHeight());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Size screenSize = getPhysicalScreenSize29(activity);
            widthPx = screenSize.getWidth();
            heightPx = screenSize.getHeight();
            LogUtils.log(StringDecryptor.decryptString(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 255) + screenSize.getWidth() + StringDecryptor.decryptString(new byte[]{}, 75) + screenSize.getHeight());
        }
        if (widthPx != -1 && heightPx != -1) {
            return new Pair<Integer, Integer>(widthPx, heightPx);
        } else {
            widthPx = activity.getResources().getDisplayMetrics().widthPixels;
            heightPx = activity.getResources().getDisplayMetrics().heightPixels;

            return new Pair<Integer, Integer>(widthPx, heightPx);
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static Size getPhysicalScreenSize29(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecryptor.decryptString(new byte[]{}, 241));
        if (windowManager != null) {
            Point point = new Point();
            // getRealSize reports the full display, including areas used by system decorations.
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        return new Size(0, 0);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private static Size getPhysicalScreenSize30(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 103));
        if (windowManager != null) {
            // The bounds cover the current window including insets; in multi-window mode they
            // describe the window rather than the whole display.
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            return new Size(bounds.width(), bounds.height());
        }
        return new Size(0, 0);
    }

    /**
     * 判断Android版本是否小于等于Android 7.1
     *
     * @return 是否小于等于Android 7.1
     */
    public static boolean isLowerThenAndroid7() {
        // N_MR1 is API 25, so this is true for API 25 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            return true;
        return false;
    }
}
