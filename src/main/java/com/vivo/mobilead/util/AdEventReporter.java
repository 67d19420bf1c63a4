/*
 * Turns one ad event into tracking requests. Every public entry point fills in defaults (-999 for
 * unknown coordinates, empty strings, a device code) and ends in sendReports. sendReports keeps
 * the ad's monitor entries whose type equals the event code, builds one URL per entry through
 * HttpUtils, and hands each resulting record to both PageCacheManager and ReportManager. Show and
 * click events are deduplicated through flags stored on the ad's config object. The first
 * qualifying call sets the flag, and the SDK config's report mode decides whether later calls are
 * dropped. resolveReportType derives a numeric tag for show events from the ad's style and app
 * install state.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.RankedItem;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.http.HttpUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdConfig2.AdEventType;
import com.vivo.mobilead.model.AdConfig2.AdReportListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告事件上报调度器，负责解析上报目标并将请求委托给 ReportManager 发送。
 */
public class AdEventReporter {

    public static void reportAdEvent(AdInfo adInfo, AdEventType eventType, int x, int y, int width, int height,
                                     int downX, int downY, int upX, int upY, String adErrMsg, AdReportListener listener, String reportKey) {
        // No price information is passed on this path, and the device code is fixed to 1
        // downstream.
        reportAdEventWithExtra(adInfo, eventType, x, y, width, height, downX, downY, upX, upY, null, adErrMsg, listener, reportKey);
    }

    public static void reportSimpleEvent(AdInfo adInfo, AdEventType eventType, String adErrMsg, String reportKey) {
        // -999 marks each of the eight position values as unknown, covering the view rectangle and
        // the touch down and up points.
        reportAdEvent(adInfo, eventType, -999, -999, -999, -999, -999, -999, -999, -999, adErrMsg, null, reportKey);
    }

    public static void reportRangeEvent(AdInfo adInfo, AdEventType eventType, int downX, int downY, int upX, int upY,
                                        String adErrMsg, String reportKey) {
        // Only the touch down and up points are known here, so the view rectangle is sent as -999.
        reportAdEvent(adInfo, eventType, -999, -999, -999, -999, downX, downY, upX, upY, adErrMsg, null, reportKey);
    }

    public static void reportAdEventWithExtra(AdInfo adInfo, AdEventType eventType, int x, int y, int width, int height,
                                              int downX, int downY, int upX, int upY, AdPriceInfo priceInfo,
                                              String errMsg, AdReportListener listener, String reportKey) {
        // Device is fixed to 1, and the six trailing string fields are empty. A device value other
        // than 2 means a show event marks the ad as shown in shouldSkipReport.
        sendReports(adInfo, eventType, x, y, width, height, priceInfo, downX, downY, upX, upY,
                errMsg, 1, "", "", "", "", "", "", listener, reportKey);
    }

    /**
     * priceInfo comes before the touch points in this signature, unlike the callers. The device
     * int also drives deduplication: with 2, a show event never sets the shown flag.
     */
    public static void sendReports(AdInfo adInfo, AdEventType eventType, int x, int y, int width, int height,
                                    AdPriceInfo priceInfo, int downX, int downY, int upX, int upY,
                                    String adErrMsg, int device, String downloadStatus, String landingPage,
                                    String videoExtra, String videoPlayFlag, String resourceStatus,
                                    String recallExt, AdReportListener listener, String reportKey) {
        // A null ad sends nothing and changes no flags.
        if (adInfo == null) {
            return;
        }
        AdConfigModel ad_sdk_config = adInfo.getSdkConfig();
        // Type-9 ads with the skip flag return before shouldSkipReport, so their show and click
        // flags are never updated either.
        if (ad_sdk_config != null && ad_sdk_config.isSkipReport() && adInfo.getAdType() == 9) {
            return;
        }
        List<RankedItem> adMonitor = adInfo.getMonitorList();
        // Because of short-circuit evaluation, shouldSkipReport runs only for ads with a non-empty
        // monitor list. It has side effects: it sets the show and click flags even when no monitor
        // entry later matches the event.
        if (adMonitor != null && adMonitor.size() > 0 && !(shouldSkipReport(adInfo, eventType, device))) {
            // Computed once per call and shared by every URL built below.
            int reportType = resolveReportType(adInfo, eventType);
            List<RankedItem> reportList = new ArrayList<>();
            for (RankedItem item : adMonitor) {
                // Entries are matched by event code. If two entries share the code, two requests
                // are made; if none match, nothing is sent.
                if (item.getType() == eventType.getCode()) {
                    reportList.add(item);
                }
            }
            // The extra value is computed once and reused for every matching entry.
            String extra = AdInfoHelper.getExtraValue(adInfo, eventType, listener);
            for (RankedItem item : reportList) {
                // Each URL gets its own current-time timestamp at the moment it is built.
                AdRecord record = new AdRecord(HttpUtils.buildReportUrl(item.getName(),
                        System.currentTimeMillis(), reportType, x, y, width, height, downX, downY, upX, upY,
                        priceInfo, device, downloadStatus, landingPage, videoExtra, videoPlayFlag, resourceStatus, recallExt, extra, reportKey), StringDecryptor.decrypt2(new byte[]{}, 238));
                record.setScore(item.getScore());
                record.setStatus(1);
                record.setEventType(eventType);
                record.setErrorMsg(adErrMsg);
                record.setAdSource(adInfo.getAdSource());
                // The same record object goes into the page cache and then into the report
                // manager.
                PageCacheManager.getInstance().insert(record);
                ReportManager.getInstance().addRecord(record);
            }
        }
    }

    /**
     * Returns true only for a repeated show or click. Report mode 0 (also used when config is
     * missing) dedups both, 1 dedups only shows, 2 only clicks, and any other value none. Example:
     * with mode 2, a second show is sent again, while a second click is dropped.
     */
    private static boolean shouldSkipReport(AdInfo adInfo, AdEventType eventType, int device) {
        if (eventType == AdEventType.SHOW) {
            AdConfigModel config = adInfo.getSdkConfig();
            int size = config != null ? config.getReportMode() : 0;
            if ((size == 0 || size == 1) && adInfo.getConfig().isShown()) {
                // 展示已上报过，本次不再上报
                return true;
            }
            // A show reported with device 2 leaves the flag unset, so the next show with another
            // device code still counts as the first.
            if (device != 2) {
                adInfo.getConfig().markShown(true);
            }
        } else if (eventType == AdEventType.CLICK) {
            AdConfigModel config = adInfo.getSdkConfig();
            int size = config != null ? config.getReportMode() : 0;
            if ((size == 0 || size == 2) && adInfo.getConfig().isClicked()) {
                // 点击已上报过，本次不再上报
                return true;
            }
            // Clicks are marked on every non-skipped call, whatever the device code.
            adInfo.getConfig().markClicked(true);
        }
        return false;
    }

    /**
     * Non-show events give 0. For show events, the interactive check takes precedence over the
     * banner check. Interactive ads give 0 without download info, 1 when the app is not installed,
     * 3 when it is installed and the report target value is 1, and otherwise 2. Banner-style ads
     * give 0, 2 when installed, or 4 when not installed. Test mode gives 0, and anything else
     * gives 3.
     */
    private static int resolveReportType(AdInfo adInfo, AdEventType eventType) {
        int result;
        if (AdEventType.SHOW == eventType) {
            if (adInfo.isInteractive()) {
                AppDetailInfo appDetailInfo = adInfo.getDownloadInfo();
                if (appDetailInfo == null) {
                    result = 0;
                } else {
                    // The install check uses the context held by AdManager.
                    if (!AppJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), appDetailInfo.getTitle())) {
                        result = 1;
                    } else {
                        AdTarget reportTarget = adInfo.getReportInfo();
                        if (reportTarget == null || 1 != reportTarget.getValue()) {
                            result = 2;
                        } else {
                            result = 3;
                        }
                    }
                }
            } else if (adInfo.isBannerStyle()) {
                AppInfo appInfo = adInfo.getDownloadInfo();
                if (appInfo == null) {
                    result = 0;
                } else if (AppJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), appInfo.getPackageName())) {
                    result = 2;
                } else {
                    result = 4;
                }
            } else if (adInfo.isTestMode()) {
                result = 0;
            } else {
                result = 3;
            }
        } else {
            result = 0;
        }
        return result;
    }

    public static void reportWithExtras(AdInfo adInfo, AdEventType eventType, String adErrMsg,
                                        String downloadStatus, String landingPage, AdReportListener listener, String reportKey) {
        // Positions are not shifted: the device code is 1, downloadStatus and landingPage fill the
        // resourceStatus and recallExt slots of sendReports, and the other four strings are empty.
        sendReports(adInfo, eventType, -999, -999, -999, -999, null, -999, -999, -999, -999,
                adErrMsg, 1, "", "", "", "", downloadStatus, landingPage, listener, reportKey);
    }

    public static void reportWithCode(AdInfo adInfo, AdEventType eventType, String adErrMsg,
                                      int errorCode, String downloadStatus, String landingPage,
                                      String videoExtra, String videoPlayFlag, AdReportListener listener, String reportKey) {
        // errorCode is passed as sendReports' device argument. As a result, an errorCode of 2
        // keeps a show event from setting the shown flag.
        sendReports(adInfo, eventType, -999, -999, -999, -999, null, -999, -999, -999, -999,
                adErrMsg, errorCode, downloadStatus, landingPage, videoExtra, videoPlayFlag, "", "", listener, reportKey);
    }
}
