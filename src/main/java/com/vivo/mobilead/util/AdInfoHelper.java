/*
 * Derives ad display values from an AdInfo and its nested slot, download, exposure, image, show,
 * style and policy objects. The values include which image-spec URL or button label to show,
 * numeric button states, icon, name and title fallbacks, a tag color, policy text and several
 * yes/no flags. Most methods check the order full-screen video, then banner style and banner type,
 * then whether the ad's package is installed through AppJumpUtils, then the slot's force flag
 * together with the device check in canShowOnVivoPhone. The class holds no state.
 * getInteractionButtonText, getAppName, getDownloadPackageName and isShowInfoIncomplete need a
 * non-null adInfo, while the other methods fall back to "", -1, 0, null or Integer.MAX_VALUE.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ButtonInfo;
import com.vivo.ad.model.ImageInfo;
import com.vivo.ad.model.ImageSpec;
import com.vivo.ad.model.PolicyInfo;
import com.vivo.ad.card.BackgroundDrawables;
import com.vivo.advv.Color;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.c.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.unified.base.annotation.ColorInt;

import java.util.HashMap;
import java.util.Map;

public class AdInfoHelper {

    /**
     * Returns one of the spec's URLs or the slot title. Example: an interactive ad that is not
     * installed, passes canShowOnVivoPhone and has slot title "T" yields "T". With an empty title
     * and no full-screen flag it yields the video URL. If the package is installed and there is no
     * full-screen flag, it yields the image URL.
     */
    public static String getImageSpecUrl(Context context, AdInfo adInfo, ImageSpec imageSpec) {
        if (context != null && adInfo != null && imageSpec != null) {
            // The landing URL stays the result for non-interactive ads and is chosen outright for
            // full-screen video and banner ads at the else below.
            String displayText = imageSpec.getLandingUrl();
            if (!adInfo.isFullScreenVideo() && !adInfo.isBannerStyle() && !adInfo.isBannerType()) {
                if (adInfo.isInteractive()) {
                    AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
                    boolean installed = false;
                    if (downloadInfo != null) {
                        // Without download info the package counts as not installed.
                        installed = AppJumpUtils.isPackageInstalled(context, downloadInfo.getPackageName());
                    }
                    if (!installed && !adInfo.isBannerStyle()) {
                        AdConfigModel slotInfo = adInfo.getSlotInfo();
                        // canShowOnVivoPhone accepts a null slot, so the separate null check is
                        // still needed before getTitle is called.
                        if (canShowOnVivoPhone(slotInfo) && slotInfo != null) {
                            displayText = slotInfo.getTitle();
                            if (TextUtils.isEmpty(displayText)) {
                                if (adInfo.isFullScreenFlag()) {
                                    displayText = imageSpec.getLandingUrl();
                                } else {
                                    displayText = imageSpec.getVideoUrl();
                                }
                            }
                        } else if (adInfo.isFullScreenFlag()) {
                            displayText = imageSpec.getLandingUrl();
                        } else {
                            displayText = imageSpec.getVideoUrl();
                        }
                    } else if (adInfo.isFullScreenFlag()) {
                        // Banner style is already excluded by the outer condition, so this branch
                        // is reached only when the package is installed. The full-screen flag
                        // still wins over the image URL.
                        displayText = imageSpec.getLandingUrl();
                    } else if (installed) {
                        displayText = imageSpec.getImageUrl();
                    } else {
                        displayText = imageSpec.getVideoUrl();
                    }
                }
            } else {
                displayText = imageSpec.getLandingUrl();
            }
            return displayText;
        }
        // Any null argument gives an empty string rather than null.
        return "";
    }

    /**
     * Produces the action-button label from decoded constant strings or the slot title. Banner
     * style picks between two labels by whether getAppPackage is installed. An installed app picks
     * between two labels by whether the report info value equals 1. An app that is not installed
     * takes the slot title under canShowOnVivoPhone; otherwise it takes a default label that
     * changes when a valid cached file exists. Full-screen video, banner type, shake type and
     * missing download info all take the label at the end.
     */
    public static String getButtonText(Context context, AdInfo adInfo) {
        if (context != null && adInfo != null) {
            String text;
            if (!adInfo.isFullScreenVideo() && !adInfo.isBannerType() && !adInfo.isShakeType()) {
                AppInfo downloadInfo = adInfo.getDownloadInfo();
                if (downloadInfo != null) {
                    if (adInfo.isBannerStyle()) {
                        // Banner style tests getAppPackage, while the other branches test
                        // getPackageName.
                        return AppJumpUtils.isPackageInstalled(context, downloadInfo.getAppPackage())
                                ? XorStringDecoder.decodeXor(new byte[]{},
                                209)
                                : XorStringDecoder.decodeXor(new byte[]{}, 8);
                    }
                    if (AppJumpUtils.isPackageInstalled(context, downloadInfo.getPackageName())) {
                        ButtonInfo buttonInfo = adInfo.getReportInfo();
                        return buttonInfo != null && 1 == buttonInfo.getValue()
                                ? StringDecoder.decode(new byte[]{}, 32)
                                : StringDecoder.decode(new byte[]{}, 165);
                    }
                    text = StringDecoder.decode(new byte[]{}, 22);
                    AdConfigModel slotInfo = adInfo.getSlotInfo();
                    // When this passes, the cache check below is skipped and only the title or the
                    // default label can result.
                    if (canShowOnVivoPhone(slotInfo)) {
                        if (slotInfo != null) {
                            String title = slotInfo.getTitle();
                            if (!TextUtils.isEmpty(title)) {
                                return title;
                            }
                        }
                        return text;
                    }
                    String downloadUrl = downloadInfo.getDownloadUrl();
                    String packageName = downloadInfo.getPackageName();
                    // The cached-file label needs three things together: the file is not marked
                    // downloaded, the download URL is non-empty, and FileCacheManager finds a
                    // valid file for the package within its cache duration. The lookup uses
                    // AdManager's app context, not the context passed in.
                    if (!downloadInfo.isDownloaded() && !TextUtils.isEmpty(downloadUrl)
                            && FileCacheManager.getInstance().hasValidFile(AdManager.getInstance().getAppContext(), packageName, downloadInfo.getCacheDuration())) {
                        text = XorStringDecoder.decodeXor(new byte[]{}, 141);
                    }
                    return text;
                }
            }
            // Shared label for full-screen video, banner type, shake type and ads without download
            // info.
            text = XorStringDecoder.decodeXor(new byte[]{}, 29);
            return text;
        }
        return "";
    }

    /**
     * State codes are -1 for null arguments or missing download info. Banner style gives 4 when
     * not installed and 2 when installed. Other ads give 1 when not installed, 2 when installed
     * without report value 1, and 3 otherwise. getDownloadButtonState uses a different numbering
     * for the same cases.
     */
    public static int getButtonState(Context context, AdInfo adInfo) {
        int state = -1;
        if (context != null && adInfo != null) {
            if (!adInfo.isFullScreenVideo() && !adInfo.isBannerType()) {
                AppInfo downloadInfo = adInfo.getDownloadInfo();
                if (downloadInfo == null) {
                    return state;
                }
                if (adInfo.isBannerStyle()) {
                    if (!AppJumpUtils.isPackageInstalled(context, downloadInfo.getAppPackage())) {
                        return 4;
                    }
                    state = 2;
                    return state;
                }
                if (!AppJumpUtils.isPackageInstalled(context, downloadInfo.getPackageName())) {
                    return 1;
                }
                ButtonInfo buttonInfo = adInfo.getReportInfo();
                if (buttonInfo == null || 1 != buttonInfo.getValue()) {
                    state = 2;
                    return state;
                }
            }
            // Reached by full-screen video and banner-type ads as well as by installed apps whose
            // report value is 1.
            state = 3;
        }
        return state;
    }

    public static String getPolicyContent(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        // getPolicyContent, getPolicyStyle, getPolicyBannerText, getPolicyTitle and
        // getPolicyAppName all take this path: adInfo, then slot, then policy, with "" when any
        // link is null.
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            PolicyInfo policy = slotInfo.getPolicy();
            if (policy != null) {
                return policy.getContent();
            }
        }
        return "";
    }

    /**
     * adInfo must not be null. Types 2, 5 and 6 when not installed show the slot title if
     * canShowOnVivoPhone passes and the title is non-empty, and a default label otherwise. Type 2
     * when installed picks a label by whether report info exists at all, not by its value. Types 5
     * and 6 when installed fall through to the shared label at the end. Type 9 picks one of two
     * labels by install state, and type 8 has its own label.
     */
    public static String getInteractionButtonText(Context context, AdInfo adInfo) {
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        boolean installed;
        if (downloadInfo != null) {
            installed = AppJumpUtils.isPackageInstalled(context, downloadInfo.getPackageName());
        } else {
            installed = false;
        }
        String text;
        if (adInfo.getInteractionType() != 2 && adInfo.getInteractionType() != 5 && adInfo.getInteractionType() != 6) {
            if (adInfo.getInteractionType() == 9) {
                return installed ? XorStringDecoder.decodeXor(new byte[]{}, 163)
                        : StringDecoder.decode(new byte[]{}, 11);
            }
            if (adInfo.getInteractionType() != 1 && adInfo.getInteractionType() == 8) {
                return StringDecoder.decode(new byte[]{}, 35);
            }
        } else {
            if (!installed) {
                text = StringDecoder.decode(new byte[]{}, 95);
                AdConfigModel slotInfo = adInfo.getSlotInfo();
                if (canShowOnVivoPhone(slotInfo) && slotInfo != null) {
                    String title = slotInfo.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        return title;
                    }
                }
                return text;
            }
            if (adInfo.getInteractionType() != 5 && adInfo.getInteractionType() != 6) {
                return adInfo.getReportInfo() == null ? StringDecoder.decode(new byte[]{}, 100)
                        : XorStringDecoder.decodeXor(new byte[]{}, 212);
            }
        }
        // Shared label for all other interaction types and for installed types 5 and 6.
        text = XorStringDecoder.decodeXor(new byte[]{}, 5);
        return text;
    }

    public static String getPolicyStyle(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            PolicyInfo policy = slotInfo.getPolicy();
            if (policy != null) {
                return policy.getStyle();
            }
        }
        return "";
    }

    public static String getPolicyBannerText(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            PolicyInfo policy = slotInfo.getPolicy();
            if (policy != null) {
                return policy.getBannerText();
            }
        }
        return "";
    }

    public static int getVideoDuration(AdInfo adInfo) {
        if (adInfo == null) {
            return -1;
        }
        // Only video-detail ads that have a banner source report its duration. Every other
        // non-null ad gets the AdConstants default.
        return adInfo.isVideoDetail() && adInfo.getBannerSource() != null ? adInfo.getBannerSource().getDuration() : AdConstants.AdDefaults.defaultValue.intValue();
    }

    public static int getSplashVersionCode(AdInfo adInfo) {
        // Returns -1 when any link in the adInfo, slot and splash-config chain is missing.
        // getSplashVersionName returns null in the same case.
        if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getSplashConfig() != null) {
            return adInfo.getSlotInfo().getSplashConfig().getVersionCode();
        }
        return -1;
    }

    public static String getSplashVersionName(AdInfo adInfo) {
        if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getSplashConfig() != null) {
            return adInfo.getSlotInfo().getSplashConfig().getVersionName();
        }
        return null;
    }

    public static String getPackageName(AdInfo adInfo) {
        if (adInfo != null) {
            // Image info takes priority. Without it, the show info's URL is returned in place of a
            // package name.
            if (adInfo.getImageInfo() != null) {
                return adInfo.getImageInfo().getPackageName();
            }
            if (adInfo.getShowInfo() != null) {
                return adInfo.getShowInfo().getUrl();
            }
        }
        return "";
    }

    public static String getAppName(AdInfo adInfo) {
        // adInfo must not be null. Types 2, 5, 6 and banner style read the download info. Type 8
        // reads the exposure info and type 1 reads the image info. Any other type reads the
        // download info. If the chosen source is null the result is "", and no other source is
        // tried.
        if (adInfo.getInteractionType() != 2 && adInfo.getInteractionType() != 5 && adInfo.getInteractionType() != 6 && !adInfo.isBannerStyle()) {
            if (adInfo.getInteractionType() == 8) {
                AppDetailInfo exposureInfo = adInfo.getExposureInfo();
                if (exposureInfo != null) {
                    return exposureInfo.getAppName();
                }
            } else if (adInfo.getInteractionType() == 1) {
                ImageInfo imageInfo = adInfo.getImageInfo();
                if (imageInfo != null) {
                    return imageInfo.getAppName();
                }
            } else {
                AppInfo downloadInfo = adInfo.getDownloadInfo();
                if (downloadInfo != null) {
                    return downloadInfo.getAppName();
                }
            }
        } else {
            AppInfo downloadInfo = adInfo.getDownloadInfo();
            if (downloadInfo != null) {
                return downloadInfo.getAppName();
            }
        }
        return "";
    }

    public static String getIconUrl(AdInfo adInfo) {
        String url = "";
        if (adInfo == null) {
            return "";
        }
        // Types 2, 5, 6 and 12, and banner style, take the download info's icon URL. Type 8 takes
        // the exposure info's icon URL. Every other type uses adInfo.getClickUrl() as the icon
        // URL. An empty or missing icon leaves the result "".
        if (adInfo.getInteractionType() != 2 && adInfo.getInteractionType() != 5 && adInfo.getInteractionType() != 6
                && adInfo.getInteractionType() != 12 && !adInfo.isBannerStyle()) {
            if (adInfo.getInteractionType() == 8) {
                AppDetailInfo exposureInfo = adInfo.getExposureInfo();
                if (exposureInfo != null && !TextUtils.isEmpty(exposureInfo.getIconUrl())) {
                    url = exposureInfo.getIconUrl();
                }
            } else {
                url = adInfo.getClickUrl();
            }
        } else {
            AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
            if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getIconUrl())) {
                url = downloadInfo.getIconUrl();
            }
        }
        return url;
    }

    @ColorInt
    public static int getTagColor(AdInfo adInfo) {
        try {
            // Only tags of length 7 or 9 that begin with '#' are passed to Color.parseColor. Any
            // other tag, and any exception from parsing, which is logged and swallowed, gives -1.
            if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getTag() != null
                    && (adInfo.getSlotInfo().getTag().length() == 9 || adInfo.getSlotInfo().getTag().length() == 7)
                    && adInfo.getSlotInfo().getTag().charAt(0) == '#') {
                return Color.parseColor(adInfo.getSlotInfo().getTag());
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return -1;
    }

    public static String getDownloadPackageName(AdInfo adInfo) {
        // adInfo must not be null.
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            return downloadInfo.getPackageName();
        }
        return "";
    }

    public static String getScreenshotUrl(AdInfo adInfo) {
        if (adInfo != null) {
            // Prefers the first screenshot in the image info. Without it, returns the show info's
            // link URL.
            if (adInfo.getImageInfo() != null && adInfo.getImageInfo().getScreenshots() != null
                    && adInfo.getImageInfo().getScreenshots().size() > 0) {
                return (String) adInfo.getImageInfo().getScreenshots().get(0);
            }
            if (adInfo.getShowInfo() != null) {
                return adInfo.getShowInfo().getLinkUrl();
            }
        }
        return "";
    }

    public static String getDisplayName(AdInfo adInfo) {
        if (adInfo != null) {
            // The order is the download app name for download ads, then the image info's app name,
            // then the show info's icon field.
            if (AdTypeUtils.isDownloadAd(adInfo)) {
                return adInfo.getDownloadInfo().getAppName();
            }
            if (adInfo.getImageInfo() != null) {
                return adInfo.getImageInfo().getAppName();
            }
            if (adInfo.getShowInfo() != null) {
                return adInfo.getShowInfo().getIcon();
            }
        }
        return "";
    }

    public static String getTitle(AdInfo adInfo) {
        if (adInfo != null) {
            // The image info's title wins over the show info's title, and "" is returned when
            // neither exists.
            if (adInfo.getImageInfo() != null) {
                return adInfo.getImageInfo().getTitle();
            }
            if (adInfo.getShowInfo() != null) {
                return adInfo.getShowInfo().getTitle();
            }
        }
        return "";
    }

    public static boolean isVideoEnabled(AdInfo adInfo) {
        // False whenever any link in the chain is missing. hasVideoSound follows the same pattern.
        return adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getVideoConfig() != null && adInfo.getSlotInfo().getVideoConfig().isEnabled();
    }

    public static boolean hasVideoSound(AdInfo adInfo) {
        return adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getVideoConfig() != null && adInfo.getSlotInfo().getVideoConfig().hasSound();
    }

    /**
     * adInfo must not be null. Returns true when show info is missing or when any of icon, URL,
     * link URL or the derived icon URL is empty. The derived icon URL is chosen much as in
     * getIconUrl, except that video-type ads here use the download icon while types 5 and 6 do
     * not.
     */
    public static boolean isShowInfoIncomplete(AdInfo adInfo) {
        int interactionType = adInfo.getInteractionType();
        AdInfo3 showInfo = adInfo.getShowInfo();
        if (showInfo == null) {
            return true;
        }
        String icon = showInfo.getIcon();
        String url = showInfo.getUrl();
        String linkUrl = showInfo.getLinkUrl();
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        AppDetailInfo exposureInfo = adInfo.getExposureInfo();
        String iconUrl;
        if (interactionType != 2 && !adInfo.isBannerStyle() && !adInfo.isVideoType() && interactionType != 12) {
            if (interactionType != 8) {
                iconUrl = adInfo.getClickUrl();
            } else if (exposureInfo != null) {
                iconUrl = exposureInfo.getIconUrl();
            } else {
                iconUrl = "";
            }
        } else if (downloadInfo != null) {
            iconUrl = downloadInfo.getIconUrl();
        } else {
            iconUrl = "";
        }
        return TextUtils.isEmpty(icon) || TextUtils.isEmpty(url) || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(linkUrl);
    }

    public static boolean hasBannerUrl(AdInfo adInfo) {
        // True only for interaction type 12 with a non-empty banner URL.
        return adInfo != null && adInfo.getInteractionType() == 12 && !TextUtils.isEmpty(adInfo.getBannerUrl());
    }

    public static int getVideoInterval(Context context, AdInfo adInfo) {
        // The interval applies only to interactive ads whose download package is not installed and
        // whose slot has video enabled. Otherwise Integer.MAX_VALUE is returned as the no-interval
        // value.
        if (adInfo != null && adInfo.isInteractive() && adInfo.getDownloadInfo() != null
                && !AppJumpUtils.isPackageInstalled(context, adInfo.getDownloadInfo().getPackageName()) && isVideoEnabled(adInfo)) {
            // isVideoEnabled has already confirmed that slot info and video config are non-null,
            // so this chain cannot hit a null. Example: a configured interval of 5 returns 5.
            return adInfo.getSlotInfo().getVideoConfig().getInterval();
        }
        return Integer.MAX_VALUE;
    }

    public static String getPolicyTitle(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            PolicyInfo policy = slotInfo.getPolicy();
            if (policy != null) {
                return policy.getTitle();
            }
        }
        return "";
    }

    /**
     * Returns 1 only when the show info's icon and URL and getIconUrl are all non-empty. A missing
     * show info leaves icon and URL null, which TextUtils.isEmpty treats as empty, so the result
     * is 0.
     */
    public static int getShowInfoFlag(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        AdInfo3 showInfo = adInfo.getShowInfo();
        String icon = null;
        String url;
        if (showInfo != null) {
            icon = adInfo.getShowInfo().getIcon();
            url = adInfo.getShowInfo().getUrl();
        } else {
            url = null;
        }
        if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(getIconUrl(adInfo))) {
            return 1;
        }
        return 0;
    }

    public static String getPolicyAppName(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            PolicyInfo policy = slotInfo.getPolicy();
            if (policy != null) {
                return policy.getAppName();
            }
        }
        return "";
    }

    public static Drawable loadPlaceholderIcon(Context context, AdInfo adInfo, String pkgName, int defaultIcon) {
        // A non-empty splash version name is passed to createSolid. Otherwise pkgName is compared
        // with two decoded constants: a match with either picks one gradient pair, and anything
        // else, null included, picks the other pair. equals is called on the decoded string, so a
        // null pkgName does not throw.
        return !TextUtils.isEmpty(getSplashVersionName(adInfo)) ? BackgroundDrawables.createSolid(context, defaultIcon, getSplashVersionName(adInfo))
                : !XorStringDecoder.decodeXor(new byte[]{}, 42).equals(pkgName)
                && !StringDecoder.decode(new byte[]{},
                119).equals(pkgName)
                ? BackgroundDrawables.createGradient(context, defaultIcon, XorStringDecoder.decodeXor(new byte[]{}, 96),
                StringDecoder.decode(new byte[]{}, 97))
                : BackgroundDrawables.createGradient(context, defaultIcon,
                StringDecoder.decode(new byte[]{}, 0),
                StringDecoder.decode(new byte[]{}, 34));
    }

    /**
     * Codes are -1 for null arguments or missing download info, and 4 or 2 for banner style by
     * install state. An app that is not installed gives 3, or 8 when the device check fails and a
     * valid cached file exists. An installed app gives 2 when the report value is not 1.
     * Everything else gives 1. Example: a non-banner ad that is not installed, on a device failing
     * isVivoPhone, with a valid cache, gives 8.
     */
    public static int getDownloadButtonState(Context context, AdInfo adInfo) {
        int state = -1;
        if (context != null && adInfo != null) {
            if (!adInfo.isFullScreenVideo() && !adInfo.isBannerType()) {
                AppInfo downloadInfo = adInfo.getDownloadInfo();
                if (downloadInfo == null) {
                    return state;
                }
                if (adInfo.isBannerStyle()) {
                    if (!AppJumpUtils.isPackageInstalled(context, downloadInfo.getAppPackage())) {
                        return 4;
                    }
                    state = 2;
                    return state;
                }
                if (!AppJumpUtils.isPackageInstalled(context, downloadInfo.getPackageName())) {
                    state = 3;
                    // This calls SystemUtils.isVivoPhone directly, not canShowOnVivoPhone, so the
                    // slot's force flag plays no part in this state.
                    if (!SystemUtils.isVivoPhone()) {
                        String downloadUrl = downloadInfo.getDownloadUrl();
                        String packageName = downloadInfo.getPackageName();
                        if (!downloadInfo.isDownloaded() && !TextUtils.isEmpty(downloadUrl)
                                && FileCacheManager.getInstance().hasValidFile(AdManager.getInstance().getAppContext(), packageName, downloadInfo.getCacheDuration())) {
                            return 8;
                        }
                    }
                    return state;
                }
                ButtonInfo buttonInfo = adInfo.getReportInfo();
                if (buttonInfo == null || 1 != buttonInfo.getValue()) {
                    state = 2;
                    return state;
                }
            }
            state = 1;
        }
        return state;
    }

    /**
     * Only the EXTRA event type is looked up. The key is the listener's key turned into a string,
     * so key 7 looks up "7".
     */
    public static String getExtraSetting(AdInfo adInfo, AdConfig2.AdEventType adEventType, AdConfig2.AdReportListener adReportListener) {
        if (adEventType != AdConfig2.AdEventType.EXTRA) {
            return "";
        }
        if (adInfo == null) {
            return "";
        }
        AdConfigModel slotInfo = adInfo.getSlotInfo();
        if (slotInfo != null) {
            Map<String, Object> settingsMap = slotInfo.getSettingsMap();
            if (settingsMap != null && adReportListener != null) {
                Object value = settingsMap.get(String.valueOf(adReportListener.getKey()));
                // Only String values are returned. A value of any other type, or a missing key,
                // gives "".
                if (value instanceof String) {
                    return "" + value;
                }
            }
        }
        return "";
    }

    /**
     * Map keys are 3 or 2 for full-screen video depending on the flag, 4 for banner style, 5 for
     * banner type, 3 or 1 for interactive ads depending on the flag, and 1 for everything else. A
     * missing key returns null.
     */
    public static ImageSpec selectImageSpec(AdInfo adInfo, HashMap<Integer, ImageSpec> hashMap) {
        if (adInfo != null && hashMap != null) {
            if (adInfo.isFullScreenVideo()) {
                if (adInfo.isFullScreenFlag()) {
                    return hashMap.get(3);
                }
                return hashMap.get(2);
            }
            if (adInfo.isBannerStyle()) {
                return hashMap.get(4);
            }
            if (adInfo.isBannerType()) {
                return hashMap.get(5);
            }
            if (adInfo.isInteractive()) {
                if (adInfo.isFullScreenFlag()) {
                    return hashMap.get(3);
                }
                return hashMap.get(1);
            }
            return hashMap.get(1);
        }
        return null;
    }

    /**
     * With no slot only the device check counts. With a slot the force flag must also be off, so a
     * forced slot gives false on every device.
     */
    public static boolean canShowOnVivoPhone(AdConfigModel slotInfo) {
        if (slotInfo == null) {
            return SystemUtils.isVivoPhone();
        }
        return !slotInfo.isForceFlag() && SystemUtils.isVivoPhone();
    }

    /**
     * Mutates the caller's map. When both flags are set, the interact-one entry wins and the
     * second is not added.
     */
    public static void putInteractParams(AdInfo adInfo, Map<String, String> map) {
        if (adInfo != null && map != null) {
            AdConfigModel slotInfo = adInfo.getSlotInfo();
            if (slotInfo != null) {
                if (slotInfo.isInteractOne()) {
                    map.put(StringDecoder.decode(new byte[]{}, 177),
                            XorStringDecoder.decodeXor(new byte[]{}, 9));
                } else if (slotInfo.isInteractTwo()) {
                    map.put(StringDecoder.decode(new byte[]{}, 0),
                            XorStringDecoder.decodeXor(new byte[]{}, 188));
                }
            }
        }
    }

    public static boolean isAppAd(AdInfo adInfo) {
        // Requires style info with a positive count, non-empty primary and secondary URLs, and
        // mode 1 or 2.
        return adInfo != null && adInfo.getStyleInfo() != null && adInfo.getStyleInfo().getCount() > 0 && !TextUtils.isEmpty(adInfo.getStyleInfo().getUrl())
                && !TextUtils.isEmpty(adInfo.getStyleInfo().getSecondaryUrl()) && (adInfo.getStyleInfo().getMode() == 1 || adInfo.getStyleInfo().getMode() == 2);
    }

    // The input must split into exactly four parts; parts 0, 2 and 3 are matched against the download info.
    public static boolean isDeviceInfoMatched(AdInfo adInfo, String kvStr) {
        boolean matched = false;
        if (kvStr != null && adInfo != null && adInfo.getDownloadInfo() != null) {
            AppInfo downloadInfo = adInfo.getDownloadInfo();
            if (downloadInfo.getAppName() != null && downloadInfo.getVersionTag() != null && downloadInfo.getIdentifier() != null) {
                // Every occurrence of one decoded substring is removed, then the rest is split by
                // a decoded pattern. String.split treats that pattern as a regular expression and
                // drops trailing empty parts, which can leave fewer than four.
                String[] parts = kvStr.replace(XorStringDecoder.decodeXor(new byte[]{}, 51), "")
                        .split(StringDecoder.decode(new byte[]{}, 189));
                // The checks use contains, so an empty part matches any value. Part 2 has
                // AdConfig2.marker removed before it is compared.
                if (parts != null && parts.length == 4 && downloadInfo.getAppName().contains(parts[0])
                        && downloadInfo.getVersionTag().contains(parts[2].replace(AdConfig2.marker, "")) && downloadInfo.getIdentifier().contains(parts[3])) {
                    matched = true;
                }
            }
        }
        return matched;
    }
}
