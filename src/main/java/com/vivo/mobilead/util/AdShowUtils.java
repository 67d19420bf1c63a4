/*
 * Decides whether an ad may be shown at a given position by reading one bit of the download info's
 * permission mask. The per-slot helpers fix the position at 1, 3, 4 or 5 and default to allowing
 * display when the ad or its download info is missing.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;

public class AdShowUtils {

    /**
     * Counts an ad as empty if either the ad or its download info is null. Other fields are not
     * checked.
     */
    public static boolean isAdEmpty(AdInfo adInfo) {
        return adInfo == null ||  adInfo.getDownloadInfo() == null;
    }
    /**
     * 判断广告是否允许显示
     *
     * @return true : 允许展示
     */
    public static boolean canShowAdAt(AdInfo adInfo, int bit) {
        // Passes true as the default, so an empty ad is allowed to show.
        return checkAdShow(adInfo, bit, true);
    }

    public static boolean canShowWithSlot1(AdInfo adInfo) {
        return canShowAdAt(adInfo, 1);
    }

    public static boolean canShowWithSlot3(AdInfo adInfo) {
        return canShowAdAt(adInfo, 3);
    }

    public static boolean canShowWithSlot4(AdInfo adInfo) {
        return canShowAdAt(adInfo, 4);
    }

    public static boolean canShowWithSlot5(AdInfo adInfo) {
        return canShowAdAt(adInfo, 5);
    }

    // Reads the 1-based bit at position "bit" of value
    private static int getBit(int value, int bit) {
        // Example: mask 10 (binary 1010) with bit 4 gives (10 >> 3) & 1 = 1, while bit 1 gives 0.
        return (value >> (bit -1)) & 1;
    }

    /**
     * 判断是否允许显示
     */
    public static boolean checkAdShow(AdInfo adInfo, int pos, boolean defaultValue) {
        if (isAdEmpty(adInfo)) {
            return defaultValue;
        }
        AppInfo appInfo = adInfo.getDownloadInfo();
        if (appInfo != null) {
            // A set bit means display is allowed, and a clear bit means it is refused.
            return getBit(appInfo.getPermissionMask(), pos) == 1;
        } else {
            return defaultValue;
        }
    }
}
