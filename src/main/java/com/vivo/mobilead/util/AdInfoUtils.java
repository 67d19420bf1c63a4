/*
 * Read-only helpers that pull display fields (title, name, image, action URL, deep link) and a
 * layout style code out of an AdInfo. Most of them check for null first, so callers get an empty
 * string, -1, false or null instead of an exception. Text and URL lookups prefer the show-info
 * block and fall back to the image-info block. The page-type checks sort ads into classes, and the
 * cache check looks up the ad's deep link in the shared disk cache.
 */
package com.vivo.mobilead.util;

import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache2.DiskCache;

public class AdInfoUtils {

    /**
     * True only when the report info exists and its flag is non-zero. Any zero flag, or a missing
     * ad or report info, gives false.
     */
    public static boolean hasValidMaterial(AdInfo adInfo) {
        if (adInfo != null && adInfo.getReportInfo() != null
                && adInfo.getReportInfo().getFlag() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Banner-style ads use the app name and every other style uses the app title. Without download
     * info the result stays the empty string.
     */
    public static String getTitle(AdInfo adInfo) {
        String title = "";
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AppInfo info = adInfo.getDownloadInfo();
            if (adInfo.isBannerStyle()) {
                title = info.getAppName();
            } else {
                title = info.getAppTitle();
            }
        }
        return title;
    }

    public static String getAdContent(AdInfo adInfo) {
        // Delegates entirely to AdInfoHelper, so the result is an icon URL rather than text
        // content.
        return AdInfoHelper.getIconUrl(adInfo);
    }

    public static String getShortTitle(AdInfo adInfo) {
        String title = "";
        if (adInfo != null) {
            // Show info wins whenever it is present, even if its icon value is empty. Image info
            // is read only when there is no show info.
            if (adInfo.getShowInfo() != null) {
                title = adInfo.getShowInfo().getIcon();
            } else if (adInfo.getImageInfo() != null) {
                title = adInfo.getImageInfo().getTitle();
            }
            // Titles longer than ten characters keep their first ten and get a decoded suffix. For
            // example, a 14-character title becomes 10 characters plus the suffix, while a
            // 10-character title is left unchanged.
            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + XorStringDecoder.decode(new byte[]{}, 71);
            }
        }
        return title;
    }

    /**
     * Returns 4 for a show-info block with a description, 1 for more than two images, and 2 or 3
     * for one or two images depending on the width parsed from the image URL. Anything else stays
     * at -1, including one or two images whose URL lacks the decoded marker.
     */
    public static int getAdStyle(AdInfo adInfo) {
        int adStyle = -1;
        if (adInfo != null) {
            AdInfo3 showInfo = adInfo.getShowInfo();
            if (showInfo != null && !TextUtils.isEmpty(showInfo.getDescription())) {//原生模板
                adStyle = 4;
            } else {
                if (adInfo.getImageInfo() != null && adInfo.getImageInfo().getImageList() != null
                        && adInfo.getImageInfo().getImageList().size() > 0) {
                    if (adInfo.getImageInfo().getImageList().size() > 2) { //多图
                        adStyle = 1;
                    } else {//广告组件 模板1 , 模板2
                        // Only URLs containing the decoded marker are sized. Otherwise a one- or
                        // two-image ad keeps style -1.
                        if (!TextUtils.isEmpty(adInfo.getImageInfo().getImageUrlString()) && adInfo.getImageInfo().getImageUrlString().contains(XorStringDecoder.decode(new byte[]{}, 59))) {
                            String imageUrl = adInfo.getImageInfo().getImageUrlString();
                            // split treats the decoded text as a regular expression, and only the
                            // first piece is parsed for a width.
                            String[] array = imageUrl.split(XorStringDecoder.decode(new byte[]{}, 147));
                            int width = StringSizeUtils.getWidth(array[0]);
                            // The boundary is strict: a parsed width of 300 gives style 2, while
                            // exactly 240 gives style 3.
                            if (width > 240) {//模板2
                                adStyle = 2;
                            } else {//模板1
                                adStyle = 3;
                            }
                        }
                    }
                }
            }
        }
        return adStyle;
    }

    public static String getImageUrl(AdInfo adInfo) {
        String imageUrl = "";
        if (adInfo == null) {
            return imageUrl;
        }
        AdInfo3 showInfo = adInfo.getShowInfo();
        // Uses the same test as getAdStyle's style-4 branch, so style-4 ads get their image from
        // the show info's link URL.
        if (showInfo != null && !TextUtils.isEmpty(showInfo.getDescription())) {//原生模板
            imageUrl = showInfo.getLinkUrl();
        } else {
            if (adInfo.getImageInfo() != null && adInfo.getImageInfo().getImageList() != null && !adInfo.getImageInfo().getImageList().isEmpty()) {
                // Only the first image in the list is returned, even when the ad has several.
                imageUrl = adInfo.getImageInfo().getImageList().get(0);
            }
        }
        return imageUrl;
    }

    public static String getAdActionUrl(AdInfo adInfo) {
        String actionUrl = "";
        if (adInfo != null) {
            if (adInfo.getShowInfo() != null) {
                actionUrl = adInfo.getShowInfo().getUrl();
            } else if (adInfo.getImageInfo() != null) {
                actionUrl = adInfo.getImageInfo().getActionUrl();
            }
        }
        return actionUrl;
    }

    /**
     * Same lookup as getShortTitle but without the ten-character truncation.
     */
    public static String getAdName(AdInfo adInfo) {
        String name = "";
        if (adInfo != null) {
            if (adInfo.getShowInfo() != null) {
                name = adInfo.getShowInfo().getIcon();
            } else if (adInfo.getImageInfo() != null) {
                name = adInfo.getImageInfo().getTitle();
            }
        }
        return name;
    }

    /**
     * Unlike the other getters, this returns null rather than an empty string. It does so when any
     * link in the chain is missing, when deep linking is disabled, or when the URL is empty.
     */
    public static String getAdDeepLink(AdInfo adInfo) {
        if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getDeepLinkInfo() != null
                && adInfo.getSlotInfo().getDeepLinkInfo().isDeepLinkEnabled()
                && !TextUtils.isEmpty(adInfo.getSlotInfo().getDeepLinkInfo().getDeepLinkUrl())) {
            return adInfo.getSlotInfo().getDeepLinkInfo().getDeepLinkUrl();
        }
        return null;
    }

    /**
     * 是否为支持的类型
     */
    public static boolean isSupportedType(AdInfo adinfo) {
        if (adinfo == null) {
            return false;
        }
        int type = adinfo.getPageType();
        // Page types 2, 3 and 4 are rejected. Every other value, including unknown ones, counts as
        // supported.
        if (type == 2 || type == 3 || type == 4) {
            return false;
        }
        return true;
    }

    public static boolean isSpecialType(AdInfo adinfo) {
        // Only page types 52 and 53 qualify.
        if (adinfo != null && (adinfo.getPageType() == 52 || adinfo.getPageType() == 53)) {
            return true;
        }
        return false;
    }

    public static boolean isInCache(AdInfo adInfo) {
        // The cache key is the deep link, which is null whenever getAdDeepLink finds no usable
        // link.
        return DiskCache.getInstance().hasImage(getAdDeepLink(adInfo));
    }
}
