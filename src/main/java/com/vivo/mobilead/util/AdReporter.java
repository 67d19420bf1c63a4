/*
 * Turns ad lifecycle events (requests, load results, shows, clicks, closes, cache and download
 * states, app configuration) into flat string-keyed parameter maps built from AdInfo, AdConfig and
 * related models, and wraps each map in an AdRecord whose URL comes from AdRecord.replaceParams,
 * buildUrl or buildParams. Many builders end in one of two private sinks. reportWithParams also
 * fills the record's request, app and position ids and an optional JSON extra; dispatchReport
 * takes a record the caller has already built. Both insert the record into PageCacheManager before
 * passing it to ReportManager. Some methods first move their work onto ThreadManager, TaskExecutor
 * or TaskExecutor2 worker threads. The class has no fields, so shared state lives only in the
 * singletons it calls.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecoder;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.media.config.registry.AppInfoRegistry;
import app.sdk.config.AppConfigManager;
import app.sdk.config.MediaConfigManager;
import app.sdk.config.core.ConfigsManager;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdContentInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdFeedbackInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdItemRef;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.AdQuickAppInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.ConfigItem;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.DimensionInfo;
import com.vivo.ad.model.ReportConfig;
import com.vivo.ad.model.SecondaryAdInfo;
import com.vivo.ad.model.VirtualMaterial;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.JsonPayload;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.cacheentry.AdCacheEntry;
import com.vivo.mobilead.cachemanager.AdCacheManager;
import com.vivo.mobilead.http.HttpUtils;
import com.vivo.mobilead.internal.config.SdkConstants;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.model.InteractionEvent;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报工具类
 * 广告统计
 * Builds report parameter maps from ad data and hands them on for sending.
 * Builds report parameter maps for ad events and hands them on for sending.
 * Builds ad report parameters and hands them to the report pipeline.
 * Report builders that assemble event parameters and hand them to the reporting dispatch.
 */
public class AdReporter {
    /**
     * Thin alias for reportWithParams with the same argument order. posId therefore becomes the
     * record's request id, requestId its app id and dot its position id. When object is non-null
     * its toString form is attached as the record's extra JSON. The raw Map type is passed
     * straight through, so callers may hand in untyped maps built on worker threads.
     */
    public static void sendJsonEvent(String posId, String requestId, String dot, JSONObject object, Map params) {
        reportWithParams(posId, requestId, dot, object, params);
    }

    /**
     * Builds the shared ad-description fields plus the caller's code, errorCode and label, and
     * sends them through reportWithParams. A null adInfo returns before any map is built, so
     * nothing is queued. Example: code 2 and errorCode 404 are written as the strings "2" and
     * "404"; the label goes in as given, null included.
     */
    public static void reportWithCodes(AdInfo adInfo, int code, int errorCode, String label) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Each builder starts its map with one fixed key/value pair taken from the decoder
        // classes, ahead of the ad-specific fields. Keys and values come from decoder calls rather
        // than literals, so two calls with the same class and arguments yield the same key.
        params.put(XorStringDecoder.decode(new byte[]{}, 183),
                StringDecryptor.decode(new byte[]{}, 88));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 245), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(StringDecryptor.decode(new byte[]{}, 9), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 243), appName);
        // The delay is stored as text. String.valueOf turns a numeric getter result such as 1500
        // into "1500" rather than a formatted value.
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 247), delay);
        // The title prefers the content info's title, falls back to the app info's title, and
        // stays "" when both objects are null. The key is therefore always present in this map,
        // although its value may be empty or whatever the getter returns.
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(StringDecryptor.decode(new byte[]{}, 244), title);
        // App detail fields are optional. The label is added only when it is non-empty, while the
        // code is added whenever the detail object exists, even when that code is zero.
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(StringDecryptor.decode(new byte[]{}, 188), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 84), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(StringDecryptor.decode(new byte[]{}, 121), String.valueOf(code));
        params.put(StringDecryptor.decode(new byte[]{}, 58), String.valueOf(errorCode));
        params.put(StringDecryptor.decode(new byte[]{}, 243), label);
        // The ad's position id goes into the first slot, which reportWithParams stores as the
        // record's request id. The request id goes into the second slot, stored as the app id. No
        // position id and no JSON extra are attached.
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    /**
     * Sends only the shared description of an ad: template id, landing URL, app name, delay, title
     * and optional app detail. It adds no event-specific codes and returns silently when adInfo is
     * null.
     */
    public static void reportBasic(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 242),
                StringDecryptor.decode(new byte[]{}, 46));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 161), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 165), landingUrl);
        String appName = adInfo.getAppName();
        params.put(XorStringDecoder.decode(new byte[]{}, 235), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 197), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 113), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(StringDecryptor.decode(new byte[]{}, 25), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 22), String.valueOf(appDetailInfo.getCode()));
        }
        // Passes null for the position slot and the JSON extra, so the record carries only the two
        // ids taken from adInfo.
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    /**
     * Same description fields as reportBasic, without app detail. It adds the string form of
     * AdConstants.AdDefaults.defaultValue and the caller's tag, tagDesc and tagRemark, each stored
     * unchanged. A null tag is stored as a null map value, not skipped.
     */
    public static void reportWithTags(AdInfo adInfo, String tag, String tagDesc, String tagRemark) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 196), XorStringDecoder.decode(new byte[]{}, 46));
        String templateId = adInfo.getTemplateId();
        params.put(XorStringDecoder.decode(new byte[]{}, 153), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 11), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 54), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(XorStringDecoder.decode(new byte[]{}, 100), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(StringDecryptor.decode(new byte[]{}, 151), title);
        // AdDefaults.defaultValue is read on every call, so the report reflects whatever value
        // that constant holds at the moment of sending.
        String version = String.valueOf(AdConstants.AdDefaults.defaultValue);
        params.put(StringDecryptor.decode(new byte[]{}, 80), version);
        params.put(StringDecryptor.decode(new byte[]{}, 108), tag);
        params.put(XorStringDecoder.decode(new byte[]{}, 60), tagDesc);
        params.put(StringDecryptor.decode(new byte[]{}, 88), tagRemark);
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    /**
     * Reports an ad together with the id of the first entry of its item list. The caller's dot
     * becomes the record's position id through reportWithParams.
     */
    public static void reportWithListItem(AdInfo adInfo, String dot) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 159),
                StringDecryptor.decode(new byte[]{}, 151));
        // The item id is added only when the item config exists, its mode is exactly 1 and the
        // list has at least one element. Mode 0, mode 2 or an empty list send the report without
        // it.
        if (adInfo != null && adInfo.getItemConfig() != null && adInfo.getItemConfig().getMode() == 1) {
            List<AdItemRef> items = adInfo.getItemConfig().getItems();
            if (items != null && items.size() > 0) {
                params.put(XorStringDecoder.decode(new byte[]{}, 236), String.valueOf(items.get(0).getId()));
            }
        }
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), dot, null, params);
    }

    /**
     * Fixes the config selector of reportPackageInfo at 3. The selector picks which
     * AppInfoRegistry entry supplies the app id, package and version fields. The 1 and 2 variants
     * of this family are reportCountType1 and the two-argument reportPackageInfo.
     */
    public static void reportType3(String packageName, int code) {
        reportPackageInfo(packageName, code, 3);
    }

    /**
     * Selector-3 shortcut for reportAppInfo2, whose app fields come from
     * AppConfigManager.getAppConfig(3).
     */
    public static void reportCount3(String packageName, int code) {
        reportAppInfo2(packageName, code, 3);
    }

    /**
     * Selector-3 shortcut for reportAppInfo3, whose app fields come from
     * ConfigsManager.getConfig(3).
     */
    public static void reportCount3Alt(String packageName, int code) {
        reportAppInfo3(packageName, code, 3);
    }

    /**
     * Selector-1 shortcut for the three-argument reportAppInfo, which reads
     * MediaConfigManager.getConfig(1).
     */
    public static void reportType1(String packageName, int code) {
        reportAppInfo(packageName, code, 1);
    }

    /**
     * Selector-1 shortcut for reportPackageInfo, reading AppInfoRegistry.getAppInfo(1).
     */
    public static void reportCountType1(String packageName, int code) {
        reportPackageInfo(packageName, code, 1);
    }

    /**
     * Selector-1 shortcut for reportAppInfo2, reading AppConfigManager.getAppConfig(1).
     */
    public static void reportCount1(String packageName, int code) {
        reportAppInfo2(packageName, code, 1);
    }

    /**
     * Selector-1 shortcut for reportAppInfo3, reading ConfigsManager.getConfig(1).
     */
    public static void reportCount1Alt(String packageName, int code) {
        reportAppInfo3(packageName, code, 1);
    }

    /**
     * Public entry to dispatchReport for records built elsewhere, such as inside the worker-thread
     * runnables below. A null record is dropped without error.
     */
    public static void sendEventObject(AdRecord record) {
        dispatchReport(record);
    }

    /**
     * Sends one collected package-info report, throttled through PackageUtils. Nothing happens
     * when the SystemUtils phone check is true, when PackageUtils.shouldReport is false, or when
     * the report is not yet due.
     */
    public static void reportDeviceInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        if (PackageUtils.shouldReport()) {
            if (!PackageUtils.isReportDue()) {
                return;
            }
            // The last-report time is saved before the task is scheduled. A second call made
            // before the task runs is therefore already rejected by isReportDue. The window is
            // also consumed when the task later returns early because no context is available.
            PackageUtils.setLastReportTime(System.currentTimeMillis());
            // Collected off the calling thread; skipped while no context is available
            ThreadManager.execute(new Runnable() {

                @Override
                public void run() {
                    if (AdManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(XorStringDecoder.decode(new byte[]{}, 225),
                            StringDecryptor.decode(new byte[]{}, 252));
                    // PackageUtils.collectInfo reads from the AdManager context checked just
                    // above. It is sent with every id slot null, so the record carries no request,
                    // app or position id.
                    String appName = PackageUtils.collectInfo(AdManager.getInstance().getContext());
                    params.put(XorStringDecoder.decode(new byte[]{}, 89), appName);
                    AdReporter.sendJsonEvent(null, null, null, null, params);
                }
            });
        }
    }

    /**
     * Like reportWithCodes, but the timing value is added only on success. With code 0 and
     * delayTime 350, both "0" and "350" are sent. With code 7 only "7" is sent and delayTime is
     * ignored. errorMsg is added in both cases.
     */
    public static void reportSizedEvent(AdInfo adInfo, int code, int delayTime, String errorMsg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 246),
                StringDecryptor.decode(new byte[]{}, 58));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 176), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 81), landingUrl);
        String appName = adInfo.getAppName();
        params.put(XorStringDecoder.decode(new byte[]{}, 243), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(XorStringDecoder.decode(new byte[]{}, 212), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 151), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(XorStringDecoder.decode(new byte[]{}, 133), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 127), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(StringDecryptor.decode(new byte[]{}, 200), String.valueOf(code));
        // Code 0 is the only value that adds the delay field. Any other code, negative ones
        // included, leaves it out.
        if (code == 0) {
            params.put(XorStringDecoder.decode(new byte[]{}, 35), String.valueOf(delayTime));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 63), errorMsg);
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    public static void reportEvent3(String packageName, int code) {
        reportAppInfo(packageName, code, 3);
    }

    /**
     * Shared ad description plus the caller's index as text, for example index 3 becomes "3".
     * Nothing is sent for a null adInfo.
     */
    public static void reportWithIndex(AdInfo adInfo, int index) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 124),
                StringDecryptor.decode(new byte[]{}, 152));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 100), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(StringDecryptor.decode(new byte[]{}, 196), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 3), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 19), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 85), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(XorStringDecoder.decode(new byte[]{}, 35), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 129), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 142), String.valueOf(index));
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    /**
     * Builds and queues its own AdRecord instead of going through reportWithParams, so it can
     * attach errorMsg as the record's extra. The record goes to PageCacheManager.insert and
     * ReportManager.report in the same order dispatchReport uses.
     */
    public static void reportAndShow(AdInfo adInfo, String errorMsg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 188),
                StringDecryptor.decode(new byte[]{}, 120));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 218), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 250), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 30), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 214), delay);
        // The title key differs by source: the content info title goes under one key and the app
        // info title under another. When both are null no title entry is written at all, unlike
        // the "" default used by reportBasic.
        if (adInfo.getContentInfo() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 142), adInfo.getContentInfo().getTitle());
        } else if (adInfo.getAppInfo() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 174), adInfo.getAppInfo().getTitle());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 44), String.valueOf(adInfo.getAdStyle().getValue()));
        // replaceParams merges the map into a URL template from the decoder. The second
        // constructor argument is a further fixed value for the record.
        AdRecord record = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 31), params),
                XorStringDecoder.decode(new byte[]{}, 224));
        record.setPositionId(adInfo.getPositionId());
        record.setExtra(errorMsg);
        record.setRequestId(adInfo.getRequestId());
        PageCacheManager.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports an ad failure with errorMsg and code. Unlike reportWithCodes it has no app detail
     * fields, and the title key depends on whether the content or the app info supplied it.
     */
    public static void reportWithCode(AdInfo adInfo, int code, String errorMsg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 77),
                StringDecryptor.decode(new byte[]{}, 180));
        String templateId = adInfo.getTemplateId();
        params.put(StringDecryptor.decode(new byte[]{}, 5), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(StringDecryptor.decode(new byte[]{}, 164), landingUrl);
        String appName = adInfo.getAppName();
        params.put(XorStringDecoder.decode(new byte[]{}, 102), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(XorStringDecoder.decode(new byte[]{}, 155), delay);
        if (adInfo.getContentInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 208), adInfo.getContentInfo().getTitle());
        } else if (adInfo.getAppInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 172), adInfo.getAppInfo().getTitle());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 168), errorMsg);
        params.put(XorStringDecoder.decode(new byte[]{}, 218), String.valueOf(code));
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    /**
     * Shared ad description and app detail, plus the caller's status as text.
     */
    public static void reportWithStatus(AdInfo adInfo, int status) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 191),
                XorStringDecoder.decode(new byte[]{}, 140));
        String templateId = adInfo.getTemplateId();
        params.put(XorStringDecoder.decode(new byte[]{}, 71), templateId);
        String landingUrl = adInfo.getLandingUrl();
        params.put(XorStringDecoder.decode(new byte[]{}, 234), landingUrl);
        String appName = adInfo.getAppName();
        params.put(StringDecryptor.decode(new byte[]{}, 40), appName);
        String delay = String.valueOf(adInfo.getDelay());
        params.put(StringDecryptor.decode(new byte[]{}, 134), delay);
        String title = "";
        AdAppInfo appInfo = adInfo.getAppInfo();
        AdContentInfo info = adInfo.getContentInfo();
        if (info != null) {
            title = info.getTitle();
        } else if (appInfo != null) {
            title = appInfo.getTitle();
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 124), title);
        AppDetailInfo appDetailInfo = adInfo.getAppDetailInfo();
        if (appDetailInfo != null) {
            if (!TextUtils.isEmpty(appDetailInfo.getLabel())) {
                params.put(XorStringDecoder.decode(new byte[]{}, 79), appDetailInfo.getLabel());
            }
            params.put(StringDecryptor.decode(new byte[]{}, 223), String.valueOf(appDetailInfo.getCode()));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 175), String.valueOf(status));
        reportWithParams(adInfo.getPositionId(), adInfo.getRequestId(), null, null, params);
    }

    /**
     * Sends the version name from DeviceDisplayUtils.AppPackageInfo with every id slot null.
     * String.valueOf turns a null version name into the text "null".
     */
    public static void reportInitInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decode(new byte[]{}, 33),
                StringDecryptor.decode(new byte[]{}, 126));
        String version = String.valueOf(DeviceDisplayUtils.AppPackageInfo.getVersionName());
        params.put(StringDecryptor.decode(new byte[]{}, 123), version);
        AdManager.getInstance().getContext();
        reportWithParams(null, null, null, null, params);
    }

    /**
     * Forwards to a reportWithParams overload that takes the AdInfo itself as its first argument,
     * with a null final map.
     */
    public static void reportEvent(AdInfo adInfo, String eventName, String slotId, String extra) {
        reportWithParams(adInfo, eventName, slotId, extra, null);
    }

    /**
     * Selector-2 shortcut for reportAppInfo3. appKey becomes the reported id and errorCode the
     * status value.
     */
    public static void reportWithCode(String appKey, int errorCode) {
        reportAppInfo3(appKey, errorCode, 2);
    }

    /**
     * Queues a click report on TaskExecutor. Nothing is scheduled when placement is null or slotId
     * is empty. The map is built inside SafeRunnable.safelyRun on the worker, so getter values are
     * read at run time, not at call time.
     */
    public static void reportClickAsync(AdInfo placement, String slotId, String eventName) {
        if (placement == null || TextUtils.isEmpty(slotId)) {
            return;
        }

        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(XorStringDecoder.decode(new byte[]{}, 182),
                        StringDecryptor.decode(new byte[]{}, 71));

                String positionId = placement.getPositionId();
                params.put(XorStringDecoder.decode(new byte[]{}, 177), positionId);

                String materialPath = placement.getMaterialPath();
                params.put(StringDecryptor.decode(new byte[]{}, 15), materialPath);

                String appTitle = placement.getAppTitle();
                params.put(XorStringDecoder.decode(new byte[]{}, 209), appTitle);

                String showTimestamp = String.valueOf(placement.getShowTimestamp());
                params.put(StringDecryptor.decode(new byte[]{}, 98), showTimestamp);

                String reportChem = slotId;
                params.put(XorStringDecoder.decode(new byte[]{}, 198), reportChem);

                // A missing ad type is reported as "-1" instead of failing on getCode().
                String adType = String.valueOf(placement.getAdType() == null ? -1 : placement.getAdType().getCode());
                params.put(XorStringDecoder.decode(new byte[]{}, 206), adType);

                // A video placement reports its video URL. Otherwise the image URL is used, or ""
                // when there is no image. Exactly one of the two material keys is written.
                AdVideo materialInfo = placement.getVideo();
                if (materialInfo != null) {
                    String videoPath = placement.getVideo() != null ? placement.getVideo().getVideoUrl() : "";
                    params.put(StringDecryptor.decode(new byte[]{}, 9), videoPath);
                } else {
                    String imagePath = placement.getImage() != null ? placement.getImage().getImageUrl() : "";
                    params.put(StringDecryptor.decode(new byte[]{}, 216), imagePath);
                }
                // Channel goes into the request-id slot, ad id into the app-id slot and eventName
                // into the position-id slot of reportWithParams.
                sendJsonEvent(placement.getChannel(), placement.getAdId(), eventName, null, params);
            }
        });

    }

    /**
     * Reports an id and error code together with app identity fields from
     * ConfigsManager.getConfig(adType). adType is also echoed as its own field. The record goes
     * through dispatchReport.
     */
    public static void reportAppInfo3(String reportId, int errorCode, int adType) {
        // any failure while collecting the values drops the whole report
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringDecryptor.decode(new byte[]{}, 64),
                    XorStringDecoder.decode(new byte[]{}, 155));
            params.put(XorStringDecoder.decode(new byte[]{}, 22), reportId);

            // getConfig(adType) is called once per field rather than cached. Each field therefore
            // reads the registry's current entry, and a null entry throws a NullPointerException
            // that the surrounding catch absorbs.
            params.put(XorStringDecoder.decode(new byte[]{}, 229),
                    ConfigsManager.getInstance().getConfig(adType).getAppId());

            params.put(StringDecryptor.decode(new byte[]{}, 145), String.valueOf(errorCode));

            params.put(XorStringDecoder.decode(new byte[]{}, 212),
                    ConfigsManager.getInstance().getConfig(adType).getPackageName());

            params.put(XorStringDecoder.decode(new byte[]{}, 51),
                    ConfigsManager.getInstance().getConfig(adType).getVersionName());

            params.put(StringDecryptor.decode(new byte[]{}, 254),
                    ConfigsManager.getInstance().getConfig(adType).getVersionCode());

            params.put(StringDecryptor.decode(new byte[]{}, 180), String.valueOf(adType));

            // The dispatch sits inside the try block, so an exception from PageCacheManager or
            // ReportManager is swallowed as well.
            dispatchReport(new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 192), params),
                    XorStringDecoder.decode(new byte[]{}, 34)));

        } catch (Exception e) {
        }
    }

    /**
     * Impression report for an ad. It uses PageCacheManager.insertPage and
     * ReportManager.reportRecord, a different pair of calls from dispatchReport's insert and
     * report.
     */
    public static void reportImpression(AdInfo adInfo, String eventName) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 151),
                XorStringDecoder.decode(new byte[]{}, 115));

        String positionId = adInfo.getPositionId();
        params.put(StringDecryptor.decode(new byte[]{}, 57), positionId);

        String materialPath = adInfo.getMaterialPath();
        params.put(StringDecryptor.decode(new byte[]{}, 155), materialPath);

        String appTitle = adInfo.getAppTitle();
        params.put(XorStringDecoder.decode(new byte[]{}, 53), appTitle);

        String showTimestamp = String.valueOf(adInfo.getShowTimestamp());
        params.put(XorStringDecoder.decode(new byte[]{}, 7), showTimestamp);

        // A video URL takes priority. The image URL is written only when there is no video, and
        // neither key appears when both are null.
        if (adInfo.getVideo() != null) {
            String videoPath = adInfo.getVideo().getVideoUrl();
            params.put(XorStringDecoder.decode(new byte[]{}, 164), videoPath);
        } else if (adInfo.getImage() != null) {
            String imagePath = adInfo.getImage().getImageUrl();
            params.put(XorStringDecoder.decode(new byte[]{}, 18), imagePath);
        }

        String adType = String.valueOf(adInfo.getAdType().getCode());
        params.put(StringDecryptor.decode(new byte[]{}, 32), adType);


        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 37), params),
                StringDecryptor.decode(new byte[]{}, 255));
        // Channel, eventName as the message, and ad id are set on the record itself, outside the
        // URL parameters.
        adRecord.setChannel(adInfo.getChannel());
        adRecord.setMessage(eventName);
        adRecord.setAdId(adInfo.getAdId());
        PageCacheManager.getInstance().insertPage(adRecord);
        ReportManager.getInstance().reportRecord(adRecord);
    }

    /**
     * Convenience form of reportAdEventDetail with no custom parameters.
     */
    public static void reportAdEvent(AdConfig config, AdInfo adInfo, int status, int displayType,
                                           int adnType, int adnId, String slotId, String eventName, int loadOrShow) {
        reportAdEventDetail(config, adInfo, status, displayType, adnType, adnId, slotId, eventName, loadOrShow, null);
    }

    /**
     * Main load/show event report. It records the load time on adInfo, merges caller parameters,
     * adds material, status, timing, configuration and device fields, and dispatches one AdRecord.
     */
    public static void reportAdEventDetail(AdConfig config, AdInfo adInfo, int status, int displayType,
                                                     int adnType, int adnId, String slotId, String eventName, int loadOrShow,
                                                     Map<String, String> customParams) {

        if (adInfo == null) {
            return;
        }
        // Side effect: the ad's load time is reset to now. reportAdShow later reports now minus
        // this value. Calling this method after a show therefore shortens intervals that later
        // reports measure from the load time.
        adInfo.setLoadTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();

        // Caller parameters are copied first. Any fixed key put afterwards replaces a caller entry
        // with the same name.
        if (customParams != null) {
            params.putAll(customParams);
        }

        params.put(StringDecryptor.decode(new byte[]{}, 163),
                StringDecryptor.decode(new byte[]{}, 190));
        params.put(StringDecryptor.decode(new byte[]{}, 177), slotId);

        String appTitle = adInfo.getAppTitle();
        params.put(XorStringDecoder.decode(new byte[]{}, 247), appTitle);

        String materialPath = adInfo.getMaterialPath();
        params.put(StringDecryptor.decode(new byte[]{}, 175), materialPath);
        // A video material adds its URL and the material type "1". An image material adds only its
        // URL with no type entry, and neither appears when both are null.
        if (adInfo.getVideo() != null) {
            String videoPath = adInfo.getVideo().getVideoUrl();
            params.put(XorStringDecoder.decode(new byte[]{}, 10), videoPath);
            String materialType = String.valueOf(1);
            params.put(StringDecryptor.decode(new byte[]{}, 209), materialType);
        } else if (adInfo.getImage() != null) {
            String imagePath = adInfo.getImage().getImageUrl();
            params.put(XorStringDecoder.decode(new byte[]{}, 185), imagePath);
        }

        String showTimestamp = String.valueOf(adInfo.getShowTimestamp());
        params.put(XorStringDecoder.decode(new byte[]{}, 8), showTimestamp);

        String status_value = String.valueOf(status);
        params.put(XorStringDecoder.decode(new byte[]{}, 124), status_value);

        String displayType_value = String.valueOf(displayType);
        params.put(XorStringDecoder.decode(new byte[]{}, 163), displayType_value);

        String adnType_value = String.valueOf(adnType);
        params.put(StringDecryptor.decode(new byte[]{}, 122), adnType_value);

        String adnId_value = String.valueOf(adnId);
        params.put(XorStringDecoder.decode(new byte[]{}, 175), adnId_value);

        String loadOrShow_value = String.valueOf(loadOrShow);
        params.put(XorStringDecoder.decode(new byte[]{}, 170), loadOrShow_value);

        String appSplashId = String.valueOf(AdConstants.AdDefaults.value);
        params.put(StringDecryptor.decode(new byte[]{}, 59), appSplashId);

        // The feedback content is Base64-encoded with NO_WRAP, using the platform default charset
        // for getBytes. It is included only when feedback is enabled on the ad and the feedback
        // info reports itself valid.
        if (adInfo.isFeedbackEnabled()) {
            AdFeedbackInfo adFeedBackInfo = adInfo.getFeedbackInfo();
            if (adFeedBackInfo != null && adFeedBackInfo.isValid()) {
                String dislike_info = new String(Base64.encode(adFeedBackInfo.getContent().getBytes(), Base64.NO_WRAP));
                params.put(StringDecryptor.decode(new byte[]{}, 206), dislike_info);
            }
        }

        // Source type values 1 and 2 are shifted up by one and any other value is sent as 1.
        // Example: value 2 gives "3", value 0 or 5 gives "1", and a missing source or type also
        // gives "1".
        int sourceType = 1;
        if (adInfo.getSource() != null && adInfo.getSource().getType() != null) {
            if (adInfo.getSource().getType().getValue() == 1 || adInfo.getSource().getType().getValue() == 2) {
                sourceType = adInfo.getSource().getType().getValue() + 1;
            }
        }
        String reportSourceType = String.valueOf(sourceType);
        params.put(XorStringDecoder.decode(new byte[]{}, 231), reportSourceType);

        String pageType = String.valueOf(adInfo.getPageType());
        params.put(XorStringDecoder.decode(new byte[]{}, 219), pageType);

        String adType = String.valueOf(adInfo.getAdType() == null ? -1 : adInfo.getAdType().getCode());
        params.put(StringDecryptor.decode(new byte[]{}, 105), adType);

        VirtualMaterial virtualMaterial = adInfo.getVirtualMaterial();
        // Virtual material fields need all three conditions: the object is present, enabled and
        // ready. An enabled but not ready material is left out.
        if (virtualMaterial != null && virtualMaterial.isEnabled() && virtualMaterial.isReady()) {
            String materialId = virtualMaterial.getMaterialId();
            params.put(XorStringDecoder.decode(new byte[]{}, 44), materialId);

            String materialTrackId = virtualMaterial.getTrackId();
            params.put(XorStringDecoder.decode(new byte[]{}, 209), materialTrackId);

            String materialVersion = String.valueOf(virtualMaterial.getVersion());
            params.put(XorStringDecoder.decode(new byte[]{}, 70), materialVersion);
        }

        // One clock reading is shared by both elapsed fields, so they are measured against the
        // same instant.
        long now = System.currentTimeMillis();

        // Elapsed time since the moment parsed from the channel string. Example: if parseTimestamp
        // yields 1000 and now is 4000, "3000" is sent.
        String timeConsume = String.valueOf(now - parseTimestamp(adInfo.getChannel()));
        params.put(StringDecryptor.decode(new byte[]{}, 6), timeConsume);

        // Time since the ad was created, using the creation time stored on adInfo.
        String validCost = String.valueOf(now - adInfo.getCreateTime());
        params.put(StringDecryptor.decode(new byte[]{}, 37), validCost);


        // All configuration fields, including the cache-page flag, are sent only when config is
        // non-null. Without a config the report carries no app key, region or device id entries.
        if (config != null) {
            String pollInterval = String.valueOf(config.pollInterval);
            params.put(XorStringDecoder.decode(new byte[]{}, 105), pollInterval);

            String cacheTime = String.valueOf(config.cacheTime);
            params.put(XorStringDecoder.decode(new byte[]{}, 71), cacheTime);

            String splashTimeCount = String.valueOf(config.startDelay);
            params.put(XorStringDecoder.decode(new byte[]{}, 233), splashTimeCount);

            String appId = config.appKey;
            params.put(XorStringDecoder.decode(new byte[]{}, 28), appId);

            String appToken = config.secretKey;
            params.put(XorStringDecoder.decode(new byte[]{}, 238), appToken);

            String appRegion = config.region;
            params.put(XorStringDecoder.decode(new byte[]{}, 9), appRegion);

            String packageName = config.channelCode;
            params.put(XorStringDecoder.decode(new byte[]{}, 253), packageName);

            String udid = config.deviceId;
            params.put(XorStringDecoder.decode(new byte[]{}, 108), udid);

            String debugMode = String.valueOf(config.configType);
            params.put(XorStringDecoder.decode(new byte[]{}, 146), debugMode);

            // The cache-page flag picks one of two decoder values depending on whether
            // AdInfoUtils.isInCache finds the ad.
            String isCachePage = AdInfoUtils.isInCache(adInfo) ? XorStringDecoder.decode(new byte[]{}, 155) : StringDecryptor.decode(new byte[]{}, 97);
            params.put(StringDecryptor.decode(new byte[]{}, 51), isCachePage);

        }

        // The helpers run after the fields above, so any key they write replaces an earlier value
        // of the same name.
        AdViewHelper.fillAdParams(adInfo, params);

        DeviceInfoFiller.fillDeviceInfo(params);

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 169), params),
                StringDecryptor.decode(new byte[]{}, 21));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getChannel());
        adRecord.setMessage(eventName);
        // The record's package name is set from getReportInfo and its extra from slotId, next to
        // the ad id, channel and message.
        adRecord.setPackageName(adInfo.getReportInfo());
        adRecord.setExtra(slotId);


        dispatchReport(adRecord);

    }

    /**
     * Minimal report: one fixed pair plus the caller's message, with all id slots null. eventName
     * is not written into the map.
     */
    public static void reportWithMessage(String eventName, String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 2),
                StringDecryptor.decode(new byte[]{}, 159));
        params.put(StringDecryptor.decode(new byte[]{}, 77), message);
        reportWithParams(null, null, null, null, params);
    }

    /**
     * Status report with position, title, material, type, page and timing fields. Only the channel
     * is set on the record before dispatchReport.
     */
    public static void reportAdStatus(AdInfo adInfo, int adStatus) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 235),
                StringDecryptor.decode(new byte[]{}, 201));

        String positionId = adInfo.getPositionId();
        params.put(XorStringDecoder.decode(new byte[]{}, 166), positionId);

        String appTitle = adInfo.getAppTitle();
        params.put(StringDecryptor.decode(new byte[]{}, 183), appTitle);

        String materialPath = adInfo.getMaterialPath();
        params.put(StringDecryptor.decode(new byte[]{}, 245), materialPath);


        // The video URL wins over the image URL; with neither material, no material key is
        // written.
        if (adInfo.getVideo() != null) {
            String videoPath = adInfo.getVideo().getVideoUrl();
            params.put(XorStringDecoder.decode(new byte[]{}, 134), videoPath);
        } else if (adInfo.getImage() != null) {
            String imagePath = adInfo.getImage().getImageUrl();
            params.put(StringDecryptor.decode(new byte[]{}, 27), imagePath);
        }

        String adType = String.valueOf(adInfo.getAdType().getCode());
        params.put(XorStringDecoder.decode(new byte[]{}, 100), adType);

        String pageType = String.valueOf(adInfo.getPageType());
        params.put(XorStringDecoder.decode(new byte[]{}, 173), pageType);

        String showTimestamp = String.valueOf(adInfo.getShowTimestamp());
        params.put(XorStringDecoder.decode(new byte[]{}, 121), showTimestamp);

        String adnStatus = String.valueOf(adStatus);
        params.put(XorStringDecoder.decode(new byte[]{}, 57), adnStatus);


        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 118), params),
                XorStringDecoder.decode(new byte[]{}, 187));
        adRecord.setChannel(adInfo.getChannel());
        dispatchReport(adRecord);
    }

    /**
     * Fixes loadOrShow at 1 for reportLogDetailed.
     */
    public static void reportLogDefault(String adResult, String errorMsg, String cammericSlotId, String channel, String adId) {
        reportLogDetailed(adResult, errorMsg, cammericSlotId, channel, 1, adId);
    }

    /**
     * Forwards to reportLogFull with a false flag and a null final argument.
     */
    public static void reportLogDetailed(String adResult, String errorMsg, String cammericSlotId, String channel, int loadOrShow, String adId) {
        reportLogFull(adResult, errorMsg, cammericSlotId, channel, loadOrShow, adId, false, null);
    }

    /**
     * Builds a media event map and hands it to sendReport with the token and sourceAppend. No
     * AdRecord is created here.
     */
    public static void reportMediaEvent(String adId, String mediaId, String token, String sourceAppend, int status,
            String extra, boolean isMaterial, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 30), XorStringDecoder.decodeXor(new byte[]{}, 156));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 74), adId);
        // isMaterial selects which of two keys holds mediaId, so exactly one of them is written.
        if (isMaterial) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 128), mediaId);
        } else {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 178), mediaId);
        }
        // The reason is added only when non-null. An empty string is still sent.
        if (reason != null) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 141), reason);
        }
        map.put(StringDecryptor.decrypt2(new byte[]{}, 233), extra);
        // Elapsed time since the moment parsed from the token. When parseTokenTime returns -1 for
        // an empty or non-numeric token, the value becomes now plus one, not a small interval.
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTokenTime(token));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 232), elapsed);
        // The SDK init state from AdManager is read at call time and sent as text.
        String initState = String.valueOf(AdManager.getInstance().getInitState());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 142), initState);
        String statusValue = String.valueOf(status);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 88), statusValue);
        sendReport(token, sourceAppend, null, null, map);
    }

    /**
     * Selector-2 form of the three-argument reportAppInfo.
     */
    public static void reportAppInfo(String positionId, int status) {
        reportAppInfo(positionId, status, 2);
    }

    /**
     * Reports a position id and status with app identity fields from
     * MediaConfigManager.getConfig(mediaType). The record is built with AdRecord.buildUrl and
     * passed to submitRecord instead of dispatchReport.
     */
    public static void reportAppInfo(String positionId, int status, int mediaType) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 236), StringDecryptor.decrypt2(new byte[]{}, 237));
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 205), positionId);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 178),
                    MediaConfigManager.getInstance().getConfig(mediaType).getAppId());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 227), String.valueOf(status));
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 132),
                    MediaConfigManager.getInstance().getConfig(mediaType).getPackageName());
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 53),
                    MediaConfigManager.getInstance().getConfig(mediaType).getVersionName());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 123),
                    MediaConfigManager.getInstance().getConfig(mediaType).getVersionCode());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 103), String.valueOf(mediaType));
            submitRecord(new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 94), map),
                    XorStringDecoder.decodeXor(new byte[]{}, 165)));
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }

    /**
     * Int form of reportAdResult. The result code becomes text, the init state is left as -999 so
     * it is omitted, and the render type is fixed at 1.
     */
    public static void reportAdResult(String positionId, String requestId, String materialId, int resultCode,
            String price, String extraInfo, String sourceAppend, String token, String mediaId, boolean isBidding) {
        reportAdResult(positionId, requestId, materialId, String.valueOf(resultCode), price, extraInfo, sourceAppend,
                token, mediaId, -999, 1, isBidding);
    }

    /**
     * Reports an ad result to sendReport. It includes an elapsed time from the token, a position
     * type from getPositionType, and the render type.
     */
    public static void reportAdResult(String positionId, String requestId, String materialId, String resultCode,
            String price, String extraInfo, String sourceAppend, String token, String mediaId, int initState,
            int renderType, boolean isBidding) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 98), XorStringDecoder.decodeXor(new byte[]{}, 213));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 114), positionId);
        // For bidding results the result code goes under a bidding key, and an empty code is
        // replaced by a fixed decoder value. Non-bidding results instead send the raw code and the
        // material id, so the material id is not reported for bids.
        if (isBidding) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 185),
                    TextUtils.isEmpty(resultCode) ? XorStringDecoder.decodeXor(new byte[]{}, 20) : resultCode);
        } else {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 181), resultCode);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 167), materialId);
        }
        map.put(StringDecryptor.decrypt2(new byte[]{}, 26), requestId);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 101), extraInfo);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 172), price);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 190), mediaId);
        // -999 marks an init state that was not given
        if (-999 != initState) {
            String initStateValue = String.valueOf(initState);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 142), initStateValue);
        }
        // Same token-based elapsed measure as reportMediaEvent; a token whose first segment is not
        // a number yields now plus one.
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTokenTime(token));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 47), elapsed);
        String positionType = String.valueOf(getPositionType(positionId));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 208), positionType);
        String renderTypeValue = String.valueOf(renderType);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 161), renderTypeValue);
        sendReport(token, sourceAppend, null, null, map);
    }

    /**
     * Status report sent through submitRecord. Source append, token and ad id are set on the
     * record as well as in the URL.
     */
    public static void reportAdStatus(AdInfo adInfo, int status, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 4), StringDecryptor.decrypt2(new byte[]{}, 92));
        String adId = adInfo.getAdId();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 187), adId);
        String materialId = adInfo.getMaterialId();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 128), materialId);
        String positionId = adInfo.getPositionId();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 232), positionId);
        // String.valueOf on the ad type object stores its toString form, or "null" when the getter
        // returns null.
        String adType = String.valueOf(adInfo.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 245), adType);
        // Video id preferred, image id otherwise, neither when both are null.
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 147), videoId);
        } else if (adInfo.getImage() != null) {
            String imageId = adInfo.getImage().getImageId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 83), imageId);
        }
        // App id and package are reported only when app detail exists. The app id is converted
        // with String.valueOf.
        AppDetailInfo appDetail = adInfo.getAppDetail();
        if (appDetail != null) {
            String appId = String.valueOf(appDetail.getAppId());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 139), appId);
            String appPackage = appDetail.getAppPackage();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 206), appPackage);
        }
        String statusValue = String.valueOf(status);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 54), statusValue);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 238), reason);
        AdRecord record = new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 104), map),
                StringDecryptor.decrypt2(new byte[]{}, 40));
        record.setSourceAppend(adInfo.getSourceAppend());
        record.setToken(adInfo.getToken());
        record.setAdId(adInfo.getAdId());
        submitRecord(record);
    }

    /**
     * Timing report forwarded to sendReport. startTime, endTime and duration are sent exactly as
     * given and are not recomputed from each other.
     */
    public static void reportAdTiming(AdInfo adInfo, String url, String event, String sourceAppend, String token,
            long startTime, long endTime, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 20), XorStringDecoder.decodeXor(new byte[]{}, 11));
        String adType = String.valueOf(adInfo.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 130), adType);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 184), event);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 241), url);
        String positionId = adInfo.getPositionId();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 84), positionId);
        String startValue = String.valueOf(startTime);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 34), startValue);
        String endValue = String.valueOf(endTime);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 25), endValue);
        String durationValue = String.valueOf(duration);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 103), durationValue);
        // Only video ads add a material id here; image ads report no material field.
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 226), videoId);
        }
        sendReport(token, sourceAppend, null, null, map);
    }

    /**
     * Reads the time stamp at the start of a token; -1 when there is none.
     */
    public static long parseTokenTime(String token) {
        // String.split treats the decoded separator as a regular expression. Example: if the first
        // segment is "1712" the result is 1712. A token that starts with the separator has an
        // empty first segment and yields -1, and a first segment such as "abc" fails parseLong and
        // yields -1.
        if (!TextUtils.isEmpty(token)) {
            String[] parts = token.split(XorStringDecoder.decodeXor(new byte[]{}, 95));
            if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    /**
     * Interaction report. It combines touch coordinates from the event, deep link and install
     * state, the interaction mode, elapsed time and three parameter appenders, then calls
     * sendReport with the event's extra parameter.
     */
    public static void reportAdInteraction(AdInfo adInfo, InteractionEvent event) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 72), XorStringDecoder.decodeXor(new byte[]{}, 251));
        String positionId = adInfo.getPositionId();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 177), positionId);
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 3), videoId);
        } else if (adInfo.getImage() != null) {
            String imageId = adInfo.getImage().getImageId();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 115), imageId);
        }
        String materialId = adInfo.getMaterialId();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 9), materialId);
        String sourceType = String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getSourceType());
        map.put(StringDecryptor.decrypt2(new byte[]{}, 10), sourceType);
        String adType = String.valueOf(adInfo.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 45), adType);
        int interactMode = 1;
        String extraParam;
        // Without an event none of the coordinate, trigger or scene fields are added, and the
        // extra parameter passed on to sendReport is "".
        if (event != null) {
            String downX = String.valueOf(event.downX);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 8), downX);
            String downY = String.valueOf(event.downY);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 82), downY);
            String upX = String.valueOf(event.upX);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 230), upX);
            String upY = String.valueOf(event.upY);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 32), upY);
            String clickArea = String.valueOf(event.clickArea);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 57), clickArea);
            // An automatic interaction is reported as "2" and a user-initiated one as "1".
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 68),
                    event.automatic ? String.valueOf(2) : String.valueOf(1));
            String triggerType = String.valueOf(event.triggerType);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 6), triggerType);
            String scene = String.valueOf(event.scene);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 100), scene);
            String clickSource = event.clickSource;
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 245), clickSource);
            extraParam = event.extraParam;
            String sceneInfo = event.sceneInfo;
            map.put(StringDecryptor.decrypt2(new byte[]{}, 58), sceneInfo);
            // InteractionParams receives the same map with the event and render config, so it can
            // add or replace keys after the fixed touch fields.
            InteractionParams.append(event, map, adInfo.getRenderConfig());
        } else {
            extraParam = "";
        }
        if (adInfo.getAppDetail() != null) {
            String versionCode = adInfo.getAppDetail().getVersionCode();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 123), versionCode);
        }
        String sdkVersion = String.valueOf(SdkConstants.version);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 53), sdkVersion);
        String renderType = String.valueOf(adInfo.getRenderType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 57), renderType);
        // Ad style 2 adds a deep link flag: "2" when the ad has a deep link, "1" otherwise. The
        // deep link URL itself, Base64 NO_WRAP encoded, is added only when the link object exists
        // and is enabled.
        if (adInfo.getAdStyle() == 2) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 8),
                    adInfo.hasDeepLink() ? String.valueOf(2) : String.valueOf(1));
            if (adInfo.hasDeepLink()) {
                DeepLinkInfo deepLink = adInfo.getDeepLink();
                if (deepLink != null && deepLink.isEnabled()) {
                    String encodedUrl = Base64.encodeToString(deepLink.getUrl().getBytes(), Base64.NO_WRAP);
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 101), encodedUrl);
                }
            }
        }
        // Install state is added only when app detail has a non-empty package name.
        if (adInfo.getAppDetail() != null && !TextUtils.isEmpty(adInfo.getAppDetail().getAppPackage())) {
            String installState = String.valueOf(adInfo.getInstallState());
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 78), installState);
        }
        // Interact modes 1 and 2 are sent as 2 and 3. Any other mode, or a missing render or
        // interact config, keeps the default 1.
        if (adInfo.getRenderConfig() != null && adInfo.getRenderConfig().getInteractConfig() != null) {
            int mode = adInfo.getRenderConfig().getInteractConfig().getMode();
            if (mode == 1 || mode == 2) {
                interactMode = 1 + mode;
            }
        }
        String interactModeValue = String.valueOf(interactMode);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 213), interactModeValue);
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTokenTime(adInfo.getToken()));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 27), elapsed);
        // The three appenders run last, after every fixed field, so their keys win on collision.
        // Device parameters are added last of all.
        AdMaterialParams.append(adInfo, map);
        AdAppParams.append(adInfo, map);
        DeviceParams.append(map);
        sendReport(adInfo.getToken(), adInfo.getSourceAppend(), extraParam, null, map);
    }

    /**
     * 上报广告请求事件
     *
     * @param adInfo              the ad info
     * @param srcAppId            the src app id
     * @param businessString      the business string
     * @param viewType            the view type
     * @param reqSize             the req size
     * @param realSize            the real size
     * @param order               the order
     * @param requestTime         the request time
     * @param currentBatteryValue the current battery value
     */
    public static void reportAdRequest(AdInfo adInfo, String srcAppId, String businessString, int viewType,
        int reqSize, int realSize, int order, long requestTime, int currentBatteryValue) {

        // Request report built from the caller's values. The battery value is passed through
        // AdUtils.toVisibilityCode, device info is filled, and the record goes to
        // reportAdEvent2Record.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 165),
            StringDecryptor.decrypt(new byte[]{}, 60));
        params.put(StringDecryptor.decrypt(new byte[]{}, 121), businessString);

        String viewTypeValue = String.valueOf(viewType);
        params.put(XorStringDecoder.decode(new byte[]{}, 11), viewTypeValue);
        String reportSize = String.valueOf(reqSize);
        params.put(StringDecryptor.decrypt(new byte[]{}, 255), reportSize);
        String reportRealSize = String.valueOf(realSize);
        params.put(XorStringDecoder.decode(new byte[]{}, 187), reportRealSize);
        String reportOrder = String.valueOf(order);
        params.put(XorStringDecoder.decode(new byte[]{}, 194), reportOrder);

        params.put(StringDecryptor.decrypt(new byte[]{}, 190), srcAppId);
        String reportRealTime = String.valueOf(requestTime);
        params.put(XorStringDecoder.decode(new byte[]{}, 180), reportRealTime);
        // The raw battery value is not sent. It is replaced by whatever code
        // AdUtils.toVisibilityCode maps it to.
        String reportBattery = String.valueOf(AdUtils.toVisibilityCode(currentBatteryValue));
        params.put(XorStringDecoder.decode(new byte[]{}, 107), reportBattery);

        DeviceInfoFiller.fill(params);

        AdRecord record = new AdRecord(
            AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 250), params),
            XorStringDecoder.decode(new byte[]{}, 88));
        reportAdEvent2Record(record);
    }

    /**
     * Report ad load result.<br/>
     * 上报广告是否预缓存或加载成功
     *
     * @param adInfo      the ad info
     * @param adLoadType  预缓存 OR 加载成功
     * @param errorCode   the error code
     * @param errorReason the error reason
     * @param srcAppId    the src app id
     * @param videoType   视频素材是否缓存成功
     * @param imgType     图片素材是否缓存成功
     * @param source      广告来源
     */
    public static void reportAdLoadResult(final AdInfo adInfo, final int adLoadType, final int errorCode, final String errorReason,
                                          final String srcAppId, final int videoType, final int imgType, final String source) {

        // All work, including the null check, runs on the worker thread. A call with a null adInfo
        // still schedules a task that then returns immediately.
        ThreadManager.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {

                if (adInfo == null) {
                    return;
                }
                Map params = new HashMap<>();
                params.put(XorStringDecoder.decode(new byte[]{}, 202),
                    XorStringDecoder.decode(new byte[]{}, 209));
                String reportSource = source;
                params.put(XorStringDecoder.decode(new byte[]{}, 156), reportSource);
                String reportAppName = adInfo.getAdId();
                params.put(XorStringDecoder.decode(new byte[]{}, 156), reportAppName);
                String reportUrl = adInfo.getPositionId();
                params.put(XorStringDecoder.decode(new byte[]{}, 18), reportUrl);
                // A missing ad source is reported as "-1", otherwise the source type's string
                // form.
                String pkgName = String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getType());
                params.put(XorStringDecoder.decode(new byte[]{}, 71), pkgName);
                // Video ads report their video id plus the caller's videoType and imgType cache
                // flags. Non-video ads with a material object report only its material id.
                if (adInfo.getVideo() != null) {
                    String exposureStrategy = adInfo.getVideo().getVideoId();
                    params.put(XorStringDecoder.decode(new byte[]{}, 21), exposureStrategy);
                    String reportVideoType = String.valueOf(videoType);
                    params.put(StringDecryptor.decrypt(new byte[]{}, 251), reportVideoType);
                    String reportImgType = String.valueOf(imgType);
                    params.put(StringDecryptor.decrypt(new byte[]{}, 195), reportImgType);
                } else if (adInfo.getMaterial() != null) {
                    String isCache = adInfo.getMaterial().getMaterialId();
                    params.put(XorStringDecoder.decode(new byte[]{}, 109), isCache);
                }
                // The package-installed check is skipped when the SystemUtils phone check is true.
                // It runs only when app info names a non-empty package, and uses the AdManager
                // context.
                if (!SystemUtils.isVivoPhone()) {
                    if (adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName())) {
                        String reportPkgInstalled = String.valueOf(PackageUtils.checkPackageInstalled(
                            AdManager.getInstance().getContext(), adInfo.getAppInfo().getPackageName()));
                        params.put(XorStringDecoder.decode(new byte[]{}, 173), reportPkgInstalled);
                    }
                }
                String reportAdLoadType = String.valueOf(adLoadType);
                params.put(StringDecryptor.decrypt(new byte[]{}, 250), reportAdLoadType);
                String reportSkip = String.valueOf(adInfo.getSkipType());
                params.put(StringDecryptor.decrypt(new byte[]{}, 83), reportSkip);

                AdTarget adTarget = adInfo.getAdTarget();
                // Load type 1 adds the target URL, or "" when no target exists, together with the
                // caller's error reason and error code. Other load types send none of these three.
                if (1 == adLoadType) {
                    String adUrl = adTarget != null ? adTarget.getUrl() : "";
                    params.put(XorStringDecoder.decode(new byte[]{}, 7), adUrl);
                    String reportErrorReason = errorReason;
                    params.put(XorStringDecoder.decode(new byte[]{}, 146), reportErrorReason);
                    String reportJsonErrorCode = String.valueOf(errorCode);
                    params.put(XorStringDecoder.decode(new byte[]{}, 208), reportJsonErrorCode);
                }
                // Request id fills the request-id slot, token the app-id slot and srcAppId the
                // position-id slot.
                sendJsonEvent(adInfo.getRequestId(), adInfo.getToken(), srcAppId, null, params);
            }
        });
    }

    /**
     * 上报广告事件
     *
     * @param adInfo        the ad info
     * @param eventInfoJson the event info json
     */
    public static void reportAdEvent2(AdInfo adInfo, String eventInfoJson,
            String adViewWidth, String adViewHeight, int clickWidth, String clickHeight, int bundleLen) {
        // Forwards to the eleven-argument reportAdDetail, with clickHeight landing in its action
        // slot and bundleLen in its first offset slot. The four trailing -999 values are written
        // by that overload as they are.
        reportAdDetail(adInfo, eventInfoJson, adViewWidth, adViewHeight, clickWidth,
            clickHeight, bundleLen, -999, -999, -999, -999);
    }

    /**
     * 上报广告展示事件
     *
     * @param adInfo              the ad info
     * @param clickArea           the click area
     * @param sourceAppId         the source app id
     * @param businessString      the business string
     * @param isShowSuccess       the is show success
     * @param showDuration        the show duration
     * @param totalTime           the total time, -999 when not reported
     * @param dimensionInfo       the dimension info
     * @param contentDuration     the content duration, -1 when not reported
     * @param sourceString        the source string
     * @param isErrorCode         the render type, -1 when not reported
     * @param currentBatteryValue the current battery value
     */
    public static void reportAdShow(AdInfo adInfo, int clickArea, String sourceAppId, String businessString,
                                    String isShowSuccess, int showDuration, int totalTime, DimensionInfo dimensionInfo,
                                    int contentDuration, String sourceString, int isErrorCode, int currentBatteryValue) {
        if (adInfo == null) {
            return;
        }
        // Side effect: the show time on adInfo is set to now before the report is built.
        adInfo.setShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 97), XorStringDecoder.decode(new byte[]{}, 43));
        String reportSourceType = businessString;
        params.put(StringDecryptor.decrypt(new byte[]{}, 6), reportSourceType);
        String reportAppName = adInfo.getAdId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 70), reportAppName);
        String reportUrl = adInfo.getPositionId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 44), reportUrl);
        // A non-null dimensionInfo adds only a fixed marker pair; none of its own values are read.
        if (dimensionInfo != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 2),
                XorStringDecoder.decode(new byte[]{}, 188));
        }
        String reportShowDuration = String.valueOf(showDuration);
        params.put(XorStringDecoder.decode(new byte[]{}, 220), reportShowDuration);
        // A totalTime of -999 leaves the field out; any other value, including 0 or negative
        // numbers, is sent.
        if (-999 != totalTime) {
            String reportTotalTime = String.valueOf(totalTime);
            params.put(StringDecryptor.decrypt(new byte[]{}, 167), reportTotalTime);
        }
        // Video ads report their video id and a fixed "1". Otherwise the material id is used when
        // a material exists.
        if (adInfo.getVideo() != null) {
            String exposureStrategy = adInfo.getVideo().getVideoId();
            params.put(XorStringDecoder.decode(new byte[]{}, 103), exposureStrategy);
            String reportShowSuccess2 = "1";
            params.put(XorStringDecoder.decode(new byte[]{}, 96), reportShowSuccess2);
        } else if (adInfo.getMaterial() != null) {
            String isCache = adInfo.getMaterial().getMaterialId();
            params.put(StringDecryptor.decrypt(new byte[]{}, 31), isCache);
        }
        String reportShowSuccess = isShowSuccess;
        params.put(StringDecryptor.decrypt(new byte[]{}, 180), reportShowSuccess);
        String pkgName = String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getType());
        params.put(XorStringDecoder.decode(new byte[]{}, 168), pkgName);
        String reportSkip = String.valueOf(adInfo.getSkipType());
        params.put(XorStringDecoder.decode(new byte[]{}, 161), reportSkip);
        String reportClickArea = String.valueOf(clickArea);
        params.put(XorStringDecoder.decode(new byte[]{}, 71), reportClickArea);
        if (adInfo.getAdStyle() == 9) {
            String reportDisplayMode = String.valueOf(adInfo.getDisplayMode());
            params.put(StringDecryptor.decrypt(new byte[]{}, 238), reportDisplayMode);
        }

        // Builds a combined title from the valid title text and the valid discount text, joined by
        // a decoder-supplied separator when both are present, and then Base64-encodes it. Example:
        // title "A" and discount "B" give "A", then the separator, then "B", encoded. Only one
        // valid part yields that part alone; neither yields no entry.
        String title = "";
        AdInfo2 adInfo2Title = adInfo.getTitleInfo();
            if (adInfo2Title != null) {
                if (adInfo2Title.isValid()) {
                    title = adInfo2Title.getText();
                }
            }
        AdInfo2 adInfo2Discount = adInfo.getDiscountInfo();
            if (adInfo2Discount != null) {
                if (adInfo2Discount.isValid()) {
                    if (TextUtils.isEmpty(title)) {
                        title = adInfo2Discount.getText();
                    } else {
                        title += XorStringDecoder.decode(new byte[]{}, 4) + adInfo2Discount.getText();
                    }
                }
            }

        if (!TextUtils.isEmpty(title)) {
            title = Base64.encodeToString(title.getBytes(), Base64.NO_WRAP);
            params.put(XorStringDecoder.decode(new byte[]{}, 71), title);
        }
        // Types 1 and 2 are shifted up by one, anything else is reported as 1
        int jsonType;
        if (adInfo.getExtraInfo() != null && adInfo.getExtraInfo().getJumpInfo() != null) {
            int placementType = adInfo.getExtraInfo().getJumpInfo().getType();
            if (placementType == 1 || placementType == 2) {
                jsonType = placementType + 1;
            } else {
                jsonType = 1;
            }
        } else {
            jsonType = 1;
        }

        String reportJsonType = String.valueOf(jsonType);
        params.put(StringDecryptor.decrypt(new byte[]{}, 157), reportJsonType);

        // For style 9 ads an install flag of "1" or "0" is added, but only when item info exists
        // and asks for the install check.
        if (adInfo.getAdStyle() == 9) {
            AdItemInfo itemInfo = adInfo.getItemInfo();
            if (itemInfo != null) {
                if (itemInfo.needCheckInstall()) {
                    String reportIAppInstall = itemInfo.isInstalled()?String.valueOf(1):String.valueOf(0);
                    params.put(XorStringDecoder.decode(new byte[]{}, 192), reportIAppInstall);
                }
            }
        }

        // Interval from the load time last set on adInfo, for example by reportAdEventDetail or
        // the ten-argument reportAdEvent. An ad never loaded through those methods measures from
        // whatever load time it already holds.
        String interval = String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime());
        params.put(StringDecryptor.decrypt(new byte[]{}, 204), interval);

        // Interval since the moment parsed from the request id by parseTimestamp.
        String interval2 = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getRequestId()));
        params.put(XorStringDecoder.decode(new byte[]{}, 130), interval2);

        AdViewHelper.fillAdParams(adInfo, params);

        // A content duration of -1 means not reported; 0 is still sent.
        if (contentDuration != -1) {
            String videoDuration = String.valueOf(contentDuration);
            params.put(XorStringDecoder.decode(new byte[]{}, 210), videoDuration);
        }

        DeviceInfoFiller.fill(params);

        // With a non-empty source string, a label field records which of the title and discount
        // parts are valid. It uses one decoder value for title only, another for discount only,
        // and the title value extended by a suffix for both. With neither part valid the label is
        // "".
        if (!TextUtils.isEmpty(sourceString)) {
            String inlet = "";
            AdInfo2 adInfo2Title2 = adInfo.getTitleInfo();
                if (adInfo2Title2 != null) {
                    if (adInfo2Title2.isValid()) {
                        inlet = XorStringDecoder.decode(new byte[]{}, 171);
                    }
                }
            AdInfo2 adInfo2Discount2 = adInfo.getDiscountInfo();
                if (adInfo2Discount2 != null) {
                    if (adInfo2Discount2.isValid()) {
                        if (TextUtils.isEmpty(inlet)) {
                            inlet = StringDecryptor.decrypt(new byte[]{}, 123);
                        } else {
                            inlet += XorStringDecoder.decode(new byte[]{}, 172);
                        }
                    }
                }
            params.put(XorStringDecoder.decode(new byte[]{}, 188), inlet);
        }

        // Here -1 means no render type; any other value is written.
        if (isErrorCode != -1) {
            String adRenderType = String.valueOf(isErrorCode);
            params.put(StringDecryptor.decrypt(new byte[]{}, 209), adRenderType);
        }

        String reportBattery = String.valueOf(AdUtils.toVisibilityCode(currentBatteryValue));
        params.put(XorStringDecoder.decode(new byte[]{}, 210), reportBattery);

        // Request id, token and source app id fill the request, app and position id slots in that
        // order.
        reportWithParams(adInfo.getRequestId(), adInfo.getToken(), sourceAppId, null, params);

    }

    /**
     * 上报广告是否曝光,点击,广告素材上报.
     *
     * @param adInfo   the ad info
     * @param adConfig 广告配置信息
     * @param isAdShow 指定是否上报曝光
     */
    public static void reportAdStatus(AdInfo adInfo, AdConfig adConfig, boolean isAdShow) {
        // Two-flag form with asset reporting off.
        reportAdStatus(adInfo, adConfig, isAdShow, false);
    }

    /**
     * 上报广告是否曝光,点击,广告素材上报.
     *
     * @param adInfo        the ad info
     * @param adConfig      广告配置信息
     * @param isAdShow      指定是否上报曝光
     * @param isReportAsset 指定是否上报素材
     */
    public static void reportAdStatus(AdInfo adInfo, AdConfig adConfig, boolean isAdShow,
        boolean isReportAsset) {
        // Forwards to the eight-argument reportAdExposure without price info or extra map, with an
        // empty request id and show order -1, so the fields guarded by those values are left out.
        reportAdExposure(adInfo, adConfig, null, isAdShow, isReportAsset, "", -1, null);
    }

    /**
     * 上报广告是否曝光,点击,广告素材上报.
     *
     * @param adInfo      the ad info
     * @param adConfig    广告配置信息
     * @param adPriceInfo the price info, not passed on
     * @param isAdShow    指定是否上报曝光
     */
    public static void reportAdStatus(AdInfo adInfo, AdConfig adConfig, AdPriceInfo adPriceInfo,
        boolean isAdShow) {
        // Forwards like the three-argument form with asset reporting off.
        reportAdExposure(adInfo, adConfig, null, isAdShow, false, "", -1, null);
    }

    /**
     * 上报潮汐广告相关展现信息
     *
     * @param adInfo       返回广告信息
     * @param adConfig     请求参数信息
     * @param adPriceInfos 竞价返回信息
     */
    public static void reportAdExposure(AdInfo adInfo, AdConfig adConfig, AdPriceInfo adPriceInfos, boolean useCacheOnNative,
                                        boolean isUseSameTslt, String requestId, int showOrder, Map<String, String> extraMap) {
        // Exposure report assembled from both the returned ad and the request configuration.
        // Nothing is sent unless both adInfo and adConfig are non-null.
        if (adInfo == null || adConfig == null) {
            return;
        }

        // Caller extras go in first, so every fixed key below replaces a same-named caller entry.
        Map<String, String> trackExtra = new HashMap<>();
        if (extraMap != null) {
            trackExtra.putAll(extraMap);
        }
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 59), XorStringDecoder.decodeXor(new byte[]{}, 210));
        //广告名称
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 121), adInfo.getAppName());
        // The show info id is preferred over the image info id; only one of them is written.
        if (adInfo.getShowInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 148), adInfo.getShowInfo().getId());
        } else if (adInfo.getImageInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 170), adInfo.getImageInfo().getId());
        }
        //pageType
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 188), String.valueOf(adInfo.getPageType()));
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 157), adConfig.positionId);
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 223), String.valueOf(adConfig.requestMode));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 84), String.valueOf(adConfig.width));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 149), String.valueOf(adConfig.height));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 165), String.valueOf(adConfig.renderWidth));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 34), String.valueOf(adConfig.renderHeight));
        // Full-screen requests are sent as "2" and others as "1".
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 181), adConfig.fullScreen ? String.valueOf(2) : String.valueOf(1));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 94), String.valueOf(adConfig.adCount));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 26), String.valueOf(adConfig.scene));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 17), adConfig.cacheEnabled ? XorStringDecoder.decodeXor(new byte[]{}, 67) : XorStringDecoder.decodeXor(new byte[]{}, 75));
        // DeviceInfo.putReportParams adds request-dependent fields taken from the config and the
        // slot info.
        DeviceInfo.putReportParams(adConfig, trackExtra, adInfo.getSlotInfo());
        if (adInfo.getDownloadInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 113), adInfo.getDownloadInfo().getPackageName());
        }

        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 28), adInfo.getLandingUrl());
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 227), String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getType()));

        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 7), String.valueOf(adInfo.getSkipTime()));
        // Ad style 5 adds whether the same template was used: "2" when isUseSameTslt is true, else
        // "1".
        if (adInfo.getAdStyle() == 5) {
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 84), (isUseSameTslt ? String.valueOf(2) :
                    String.valueOf(1)));
        }

        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getDownloadUrl())) {
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 10), String.valueOf(adInfo.getRenderStyle()));
        }
        // The item info here comes from getAppId, which returns an AdItemInfo.
        AdItemInfo info = adInfo.getAppId();

        // When the item info is missing, not yet reported or disabled, only a full-screen flag is
        // added. Otherwise the non-empty requestId, a showOrder other than -1, and the item's id,
        // source and mode are added.
        if (info == null || !info.isReported() || !info.isEnabled()) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 134), adConfig.fullScreen ? String.valueOf(2) : String.valueOf(1));
        } else {
            if (!TextUtils.isEmpty(requestId)) {
                trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 250), requestId);
            }

            if (showOrder != -1) {
                trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 125), String.valueOf(showOrder));
            }

            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 147), info.getAdId());
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 108), info.getSource());
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 52), String.valueOf(info.getMode()));
        }

        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 131), String.valueOf(AdConstants.AdDefaults.value));
        // The resolved ad type is added only for request mode 0 with ad style 2.
        if (adConfig.requestMode == 0 && adInfo.getAdStyle() == 2) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 191), String.valueOf(getAdType(adInfo)));
        }

        // Preloaded ads with a valid secondary info add its title, Base64 NO_WRAP encoded. The
        // same title is written again under another key in the style 2 block below.
        if (adInfo.isPreloaded()) {
            SecondaryAdInfo secondaryInfo = adInfo.getSecondaryInfo();
            if (secondaryInfo != null && secondaryInfo.isValidAd()) {
                String title = secondaryInfo.getTitle();
                byte[] bytes = title.getBytes();
                String encodeTitle = Base64.encodeToString(bytes, Base64.NO_WRAP);
                trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 36), encodeTitle);
            }
        }

        //补充字段 是否使用缓存
        if (AdTypeChecker.isVideoAd(adInfo)) {
            //是否使用缓存视频: 1.使用  0.没有使用
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 51), useCacheOnNative ? String.valueOf(1) : String.valueOf(0));
        }
        //补充字段 是否使用缓存落地页
        if (adInfo.getAdStyle() == 2) {
            //是否使用缓存落地页
            //1.没有使用缓存
            //2.使用缓存
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 196), adInfo.isPreloaded() ? String.valueOf(2) : String.valueOf(1));

            if (adInfo.isPreloaded()) {
                SecondaryAdInfo secondaryInfo = adInfo.getSecondaryInfo();
                if (secondaryInfo != null && secondaryInfo.isValidAd()) {
                    String title = secondaryInfo.getTitle();
                    byte[] bytes = title.getBytes();
                    String encodeTitle = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 141), encodeTitle);
                }
            }
        }
        //补充字段 渲染方式
        int type = 1;
        // Render types 1 and 2 are sent as 2 and 3. Any other value, or missing slot or render
        // info, is sent as 1.
        if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getRenderInfo() != null) {
            int softType = adInfo.getSlotInfo().getRenderInfo().getRenderType();
            if (softType == 1 || softType == 2) {
                type = 1 + softType;
            }
        }
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 116), String.valueOf(type));
        // Elapsed time since the moment parsed from the ad's token.
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 61), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        AdViewHelper.fillAdParams(adInfo, trackExtra);

        //广告标签
        AdInfoHelper.putLabelExtras(adInfo, trackExtra);
        DeviceInfoFiller.fill(trackExtra);
        // Token, ad id and the config's request id fill the request, app and position id slots.
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), adConfig.requestId, null, trackExtra);
    }

    /**
     * 上报潮汐广告相关展现信息
     */
    public static void reportAdWithParams(AdConfig adConfig, AdInfo adInfo, AdParams params,
                                          int type, int curPosition, String sourceId, long loadTime, String content, int adItemIndex) {
        // Unpacks source append and splash orientation from params into the ten-argument
        // reportAdEvent. A null params object sends nothing.
        if (params == null) {
            return;
        }

        reportAdEvent(adConfig, adInfo, type, curPosition, params.getSourceAppend(), sourceId,
                params.getSplashOrientation(), loadTime, content, adItemIndex);
    }

    /**
     * 上报潮汐广告相关展现信息
     *
     * @param adInfo        返回广告信息
     * @param adConfig      请求参数信息
     * @param currentType   当前type
     * @param curPosition   curPosition
     * @param sourceAppend  sourceAppend
     * @param sourceId      sourceId
     * @param orientation   开屏广告类型
     * @param loadTime      loadTime
     * @param content       上报到大数据的内容
     * @param adItemIndex   广告位里的第几个广告
     */
    public static void reportAdEvent(AdConfig adConfig, AdInfo adInfo, int currentType, int curPosition,
                                     String sourceAppend, String sourceId, int orientation, long loadTime, String content,
                                     int adItemIndex) {
        // Load-stage event report. It resets the ad's load time, adds material, cache,
        // configuration and timing fields, and dispatches a record whose channel is the token and
        // whose message is sourceAppend.
        if (adInfo == null) {
            return;
        }
        // Like reportAdEventDetail, this resets the load time that reportAdShow and
        // reportAdElapsed later measure from.
        adInfo.setLoadTime(System.currentTimeMillis());
        Map<String, String> trackExtra = new HashMap<>();
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 10), StringDecryptor.decrypt(new byte[]{}, 122));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 32), sourceId);
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 119), adInfo.getAppName());
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 85), adInfo.getLandingUrl());

        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 203), String.valueOf(loadTime));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 244), String.valueOf(adItemIndex));
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 64), content);
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 94), String.valueOf(adInfo.getConfig().getType()));

        // Show info adds a fixed "1" and its id; image info adds only its id.
        if (adInfo.getShowInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 187), String.valueOf(1));
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 123), adInfo.getShowInfo().getId());
        } else if (adInfo.getImageInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 240), adInfo.getImageInfo().getId());
        }

        // For style 2, curPosition is sent only when currentType is 2. Example: currentType 2 with
        // curPosition 4 sends both "2" and "4", while currentType 1 sends only "1".
        if (adInfo.getAdStyle() == 2) {
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 166), String.valueOf(currentType));
            if (currentType == 2) {
                trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 15), String.valueOf(curPosition));
            }

            //是否使用缓存落地页
            //1.没有使用缓存
            //2.使用缓存
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 44), adInfo.isPreloaded() ? String.valueOf(2) : String.valueOf(1));
        }

        //落地页信息
        if (adInfo.isPreloaded()) {
            SecondaryAdInfo secondaryInfo = adInfo.getSecondaryInfo();
            if (secondaryInfo != null && secondaryInfo.isValidAd()) {
                String title = secondaryInfo.getTitle();
                byte[] bytes = title.getBytes();
                String encodeTitle = Base64.encodeToString(bytes, Base64.NO_WRAP);
                trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 75), encodeTitle);
            }

        }
        if (adConfig != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 105), String.valueOf(adConfig.loadCount));
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 199), String.valueOf(adConfig.showCount));
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 109), String.valueOf(adConfig.clickCount));
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 0), adConfig.mediaId);
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 204), adConfig.appId);
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 164), adConfig.channel);
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 78), adConfig.version);
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 64), adConfig.content);
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 148), String.valueOf(adConfig.orientation));
        }
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 150), String.valueOf(adInfo.getSkipTime()));
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 65), String.valueOf(getAdType(adInfo)));
        // A single clock reading is used for both elapsed fields: the token-based one and the one
        // since the ad's start time.
        long l = System.currentTimeMillis();
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 20), String.valueOf(l - parseTimestamp(adInfo.getToken())));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 177), String.valueOf(l - adInfo.getStartTime()));

        AdViewHelper.fillAdParams(adInfo, trackExtra);
        DeviceInfoFiller.fill(trackExtra);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 141), trackExtra), XorStringDecoder.decodeXor(new byte[]{}, 67));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(sourceAppend);
        dispatchReport(adRecord);
    }

    /**
     * 上报潮汐广告相关展现信息
     */
    public static void reportAdElapsed(AdInfo adInfo, long time, int closeTime, String sourceId,
                                       String closeStyle) {
        // Close/elapsed report. It sends the play time, the caller's time and close time, the skip
        // time, and two intervals measured to now. The record's message is closeStyle and its
        // extra is sourceId.
        if (adInfo == null) {
            return;
        }
        Map<String, String> trackExtra = new HashMap<>();
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 124), XorStringDecoder.decodeXor(new byte[]{}, 118));
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 198), sourceId);
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 39), adInfo.getAppName());

        // Only the image info id is reported; show info is not consulted here.
        if (adInfo.getImageInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 124), adInfo.getImageInfo().getId());
        }

        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 103), String.valueOf(adInfo.getPlayTime()));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 211), String.valueOf(time));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 138), String.valueOf(adInfo.getSkipTime()));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 176), adInfo.getLandingUrl());
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 111), String.valueOf(closeTime));

        // 广告加载到展示的耗时
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 151), String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime()));
        // Second interval: now minus the moment parsed from the token.
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 51), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        //广告标签
        AdInfoHelper.putLabelExtras(adInfo, trackExtra);

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 179), trackExtra), XorStringDecoder.decodeXor(new byte[]{}, 242));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(closeStyle);
        adRecord.setExtra(sourceId);
        dispatchReport(adRecord);
    }

    /**
     * Event report that can include video cache details. When msg is non-empty it is used as a
     * cache key, and a found entry adds a cached flag, its ad list and its ttl.
     */
    public static void reportAdEvent(AdInfo adInfo, String type, String subType,
                                     String errorCode, String msg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            com.vivo.mobilead.cachemodel.AdCacheEntry entry = com.vivo.mobilead.adcache.AdCacheManager.getInstance().getEntry(msg);
            if (entry != null) {
                // The cached flag is "1" only when AdConfigManager reports the cache enabled and a
                // cached value exists for msg; otherwise "0".
                String pb = AdConfigManager.getInstance().isCacheEnabled() &&
                        !TextUtils.isEmpty(com.vivo.mobilead.adcache.AdCacheManager.getInstance().getCachedValue(msg)) ? "1" : "0";
                map.put(StringDecryptor.decrypt(new byte[]{}, 213), pb);
                map.put(XorStringDecoder.decode(new byte[]{}, 74), String.valueOf(entry.adList));
                map.put(StringDecryptor.decrypt(new byte[]{}, 57), String.valueOf(entry.ttl));
            }
        }

        map.put(XorStringDecoder.decode(new byte[]{}, 220), XorStringDecoder.decode(new byte[]{}, 48));
        map.put(StringDecryptor.decrypt(new byte[]{}, 70), subType);
        map.put(XorStringDecoder.decode(new byte[]{}, 219), adInfo.getAppName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 37), adInfo.getLandingUrl());
        map.put(StringDecryptor.decrypt(new byte[]{}, 175), adInfo.getShowInfo() != null ?
                adInfo.getShowInfo().getTitle() : "");
        map.put(XorStringDecoder.decode(new byte[]{}, 187), String.valueOf(adInfo.getSkipTime()));
        map.put(XorStringDecoder.decode(new byte[]{}, 98), errorCode);
        // -1 stands for "no config", so a real retry count of 0 stays distinguishable.
        int retryCount = -1;
        if (adInfo.getConfig() != null) {
            retryCount = adInfo.getConfig().getRetryCount();
        }
        map.put(XorStringDecoder.decode(new byte[]{}, 199), String.valueOf(retryCount));

        AdInfoHelper.putLabelExtras(adInfo, map);

        AdRecord record = new AdRecord(
                AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 138), map),
                StringDecryptor.decrypt(new byte[]{}, 240));
        record.setAdId(adInfo.getAdId());
        record.setChannel(adInfo.getToken());
        record.setMessage(type);
        record.setExtra(subType);
        dispatchReport(record);
    }

    /**
     * Forwards with a null extras map.
     */
    public static void reportAdDetail(AdConfig adConfig, AdInfo adInfo,
                                      int effect, int totalCount, int pageType, int stage, String from, String errorCode, int orderNum) {
        reportAdDetail(adConfig, adInfo, effect, totalCount, pageType, stage, from, errorCode, orderNum, null);
    }

    /**
     * Detailed stage report. Caller extras are merged first, then ad, item, timing and helper
     * fields, and the config fields last. The record carries errorCode as its message and the
     * report info as its model.
     */
    public static void reportAdDetail(AdConfig adConfig, AdInfo adInfo,
                                           int effect, int totalCount, int pageType, int stage, String from, String errorCode, int orderNum, Map<String, String> extras) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (extras != null) {
            map.putAll(extras);
        }

        map.put(XorStringDecoder.decode(new byte[]{}, 100), StringDecryptor.decrypt(new byte[]{}, 69));
        map.put(StringDecryptor.decrypt(new byte[]{}, 9), from);
        map.put(XorStringDecoder.decode(new byte[]{}, 83), adInfo.getAppName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 209), adInfo.getLandingUrl());
        // Show info adds its title and a fixed "1"; otherwise image info adds its end card info.
        if (adInfo.getShowInfo() != null) {
            map.put(XorStringDecoder.decode(new byte[]{}, 20), adInfo.getShowInfo().getTitle());
            map.put(StringDecryptor.decrypt(new byte[]{}, 73), String.valueOf(1));
        } else if (adInfo.getImageInfo() != null) {
            map.put(XorStringDecoder.decode(new byte[]{}, 148), adInfo.getImageInfo().getEndCardInfo());
        }
        map.put(XorStringDecoder.decode(new byte[]{}, 27), String.valueOf(adInfo.getSkipTime()));
        map.put(XorStringDecoder.decode(new byte[]{}, 31), String.valueOf(effect));
        map.put(XorStringDecoder.decode(new byte[]{}, 35), String.valueOf(totalCount));
        map.put(StringDecryptor.decrypt(new byte[]{}, 95), String.valueOf(pageType));
        map.put(StringDecryptor.decrypt(new byte[]{}, 216), String.valueOf(stage));
        map.put(XorStringDecoder.decode(new byte[]{}, 57), String.valueOf(orderNum));
        map.put(XorStringDecoder.decode(new byte[]{}, 161), String.valueOf(AdConstants.AdDefaults.value));
        if (adInfo.isPreloaded()) {
            AdInfo2 info2 = adInfo.getSecondaryInfo();
            if (info2 != null && info2.isValidAd()) {
                String title = Base64.encodeToString(info2.getTitle().getBytes(), Base64.NO_WRAP);
                map.put(XorStringDecoder.decode(new byte[]{}, 17), title);
            }
        }
        // 默认为 1，配置值为 1 或 2 时取配置值加 1
        int requestMode = 1;
        if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getSplashConfig() != null) {
            int countDown = adInfo.getSlotInfo().getSplashConfig().getRetryCount();
            if (countDown == 1 || countDown == 2) {
                requestMode = countDown + 1;
            }
        }
        map.put(XorStringDecoder.decode(new byte[]{}, 186), "" + requestMode);

        map.put(StringDecryptor.decrypt(new byte[]{}, 250), String.valueOf(adInfo.getPageType()));
        int retryCount = -1;
        if (adInfo.getConfig() != null) {
            retryCount = adInfo.getConfig().getRetryCount();
        }
        map.put(XorStringDecoder.decode(new byte[]{}, 219), String.valueOf(retryCount));

        AdItemInfo item = adInfo.getItemInfo();
        // Item fields need the item to be both reported and enabled, the opposite of the check in
        // reportAdExposure.
        if (item != null && item.isReported() && item.isEnabled()) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 180), item.getAdId());
            map.put(StringDecryptor.decrypt(new byte[]{}, 128), item.getSource());
            map.put(StringDecryptor.decrypt(new byte[]{}, 174), String.valueOf(item.getMode()));
        }
        long now = System.currentTimeMillis();
        map.put(StringDecryptor.decrypt(new byte[]{}, 159), String.valueOf(now - parseTimestamp(adInfo.getToken())));
        map.put(XorStringDecoder.decode(new byte[]{}, 179), String.valueOf(now - adInfo.getStartTime()));
        AdConfigModel model = adInfo.getSlotInfo();
        // When the skip-enabled flag is set, this field holds the milliseconds since the request
        // time. Otherwise it holds the slot's select mode. Both are written under the same key.
        if (model != null) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 132), String.valueOf(
                    adInfo.isSkipEnabledFlag() ?
                            System.currentTimeMillis() - adInfo.getRequestTime() : model.getSelectMode()));
        }

        AdReportExtras.fill(adInfo, map);
        AdInfoHelper.putLabelExtras(adInfo, map);
        DeviceInfoFiller.fillDeviceInfo(map);

        // The config fields come after every helper fill, so they replace helper-written values
        // with the same keys.
        if (adConfig != null) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 216), String.valueOf(adConfig.timeThreshold));
            map.put(XorStringDecoder.decode(new byte[]{}, 196), String.valueOf(adConfig.loadingBackground));
            map.put(StringDecryptor.decrypt(new byte[]{}, 67), String.valueOf(adConfig.adMarks));
            map.put(XorStringDecoder.decode(new byte[]{}, 30), adConfig.skipButtonType);
            map.put(StringDecryptor.decrypt(new byte[]{}, 22), adConfig.skipButtonShape);
            map.put(XorStringDecoder.decode(new byte[]{}, 175), adConfig.skipButtonSize);
            map.put(StringDecryptor.decrypt(new byte[]{}, 52), adConfig.skipButtonPosition);
            map.put(XorStringDecoder.decode(new byte[]{}, 188), adConfig.adSourceType);
            map.put(StringDecryptor.decrypt(new byte[]{}, 22), String.valueOf(adConfig.jump));

            String adMaterialStatus = AdInfoUtils.isInCache(adInfo) ?
                    StringDecryptor.decrypt(new byte[]{}, 161) : StringDecryptor.decrypt(new byte[]{}, 4);
            map.put(XorStringDecoder.decode(new byte[]{}, 13), adMaterialStatus);
        }
        AdRecord record = new AdRecord(
                AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 83), map),
                XorStringDecoder.decode(new byte[]{}, 5));
        record.setAdId(adInfo.getAdId());
        record.setChannel(adInfo.getToken());
        record.setMessage(errorCode);
        record.setAdModel(adInfo.getReportInfo());
        dispatchReport(record);

    }

    /**
     * Status report whose message is about and whose extra is status. Show info title is optional,
     * and the retry count is -1 without a config.
     */
    public static void reportAdStatus(AdInfo adInfo, String status, String effect, String about) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();

        map.put(StringDecryptor.decrypt(new byte[]{}, 72), XorStringDecoder.decode(new byte[]{}, 97));
        map.put(XorStringDecoder.decode(new byte[]{}, 12), status);
        map.put(XorStringDecoder.decode(new byte[]{}, 132), effect);
        if (adInfo.getShowInfo() != null) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 119), adInfo.getShowInfo().getTitle());
        }
        map.put(XorStringDecoder.decode(new byte[]{}, 128), adInfo.getLandingUrl());
        map.put(StringDecryptor.decrypt(new byte[]{}, 107), adInfo.getAppName());
        map.put(XorStringDecoder.decode(new byte[]{}, 60), String.valueOf(adInfo.getSkipTime()));
        int retryCount = -1;
        if (adInfo.getConfig() != null) {
            retryCount = adInfo.getConfig().getRetryCount();
        }
        map.put(XorStringDecoder.decode(new byte[]{}, 227), String.valueOf(retryCount));
        AdRecord record = new AdRecord(
                AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 168), map),
                XorStringDecoder.decode(new byte[]{}, 165));
        record.setAdId(adInfo.getAdId());
        record.setChannel(adInfo.getToken());
        record.setMessage(about);
        record.setExtra(status);
        dispatchReport(record);
    }

    /**
     * Count report. effect is written only when greater than 0, so 0 and negative values are left
     * out. errorCode is the record's message and msg its extra.
     */
    public static void reportAdCounts(AdInfo adInfo, int reason, int effect, int totalCount, String errorCode, String msg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();

        map.put(StringDecryptor.decrypt(new byte[]{}, 126), XorStringDecoder.decode(new byte[]{}, 163));
        map.put(StringDecryptor.decrypt(new byte[]{}, 0), msg);
        map.put(StringDecryptor.decrypt(new byte[]{}, 84), adInfo.getAppName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 218), adInfo.getLandingUrl());
        map.put(XorStringDecoder.decode(new byte[]{}, 182), AdInfoHelper.getSubtitle(adInfo));
        map.put(XorStringDecoder.decode(new byte[]{}, 30), String.valueOf(adInfo.getSkipTime()));
        map.put(StringDecryptor.decrypt(new byte[]{}, 9), String.valueOf(reason));
        if (effect > 0) {
            map.put(XorStringDecoder.decode(new byte[]{}, 216), String.valueOf(effect));
        }

        int retryCount = -1;
        if (adInfo.getConfig() != null) {
            retryCount = adInfo.getConfig().getRetryCount();
        }
        map.put(StringDecryptor.decrypt(new byte[]{}, 243), String.valueOf(retryCount));
        map.put(StringDecryptor.decrypt(new byte[]{}, 7), String.valueOf(totalCount));

        AdRecord record = new AdRecord(
                AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 244), map),
                StringDecryptor.decrypt(new byte[]{}, 20));
        record.setAdId(adInfo.getAdId());
        record.setChannel(adInfo.getToken());
        record.setMessage(errorCode);
        record.setExtra(msg);
        dispatchReport(record);
    }

    /**
     * Action report for a given ad id. The whole body is skipped for a null adInfo.
     */
    public static void reportAdEventWithCode(String adId, AdInfo adInfo, int actionType, int errCode, String errMsg) {
        if (adInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decrypt(new byte[0], 88), XorStringDecoder.decodeXor(new byte[0], 44));
            map.put(XorStringDecoder.decodeXor(new byte[0], 57), adId);
            String materialId = adInfo.getMaterialId();
            map.put(StringDecryptor.decrypt(new byte[0], 179), materialId);
            String positionId = adInfo.getPositionId();
            map.put(XorStringDecoder.decodeXor(new byte[0], 95), positionId);
            String actionTypeText = String.valueOf(actionType);
            map.put(XorStringDecoder.decodeXor(new byte[0], 32), actionTypeText);
            // Action type 0 adds errMsg and errCode; other action types report neither.
            if (actionType == 0) {
                map.put(XorStringDecoder.decodeXor(new byte[0], 3), errMsg);
                String errCodeText = String.valueOf(errCode);
                map.put(XorStringDecoder.decodeXor(new byte[0], 54), errCodeText);
            }
            AdItemInfo itemInfo = adInfo.getItemInfo();
            if (itemInfo != null) {
                String itemId = itemInfo.getItemId();
                map.put(XorStringDecoder.decodeXor(new byte[0], 166), itemId);
                String itemName = itemInfo.getItemName();
                map.put(StringDecryptor.decrypt(new byte[0], 66), itemName);
                String itemType = String.valueOf(itemInfo.getItemType());
                map.put(XorStringDecoder.decodeXor(new byte[0], 73), itemType);
            }
            String url = AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[0], 197), map);
            AdRecord adRecord = new AdRecord(url, XorStringDecoder.decodeXor(new byte[0], 135));
            adRecord.setAppId(adInfo.getAppId());
            adRecord.setRequestId(adInfo.getRequestId());
            adRecord.setAdId(adId);
            dispatchReport(adRecord);
        }
    }

    /**
     * Timing report for a position. Device info is filled before the visibility code is added, so
     * the visibility entry wins if the filler used the same key.
     */
    public static void reportAdTiming(AdInfo adInfo, String adPosId, String channel, int visible, int sceneType, int actionType, int position, long startTime, int isActive) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(new byte[0], 193), XorStringDecoder.decodeXor(new byte[0], 97));
        map.put(XorStringDecoder.decodeXor(new byte[0], 95), channel);
        String visibleText = String.valueOf(visible);
        map.put(XorStringDecoder.decodeXor(new byte[0], 3), visibleText);
        String sceneTypeText = String.valueOf(sceneType);
        map.put(XorStringDecoder.decodeXor(new byte[0], 11), sceneTypeText);
        String actionTypeText = String.valueOf(actionType);
        map.put(XorStringDecoder.decodeXor(new byte[0], 175), actionTypeText);
        String positionText = String.valueOf(position);
        map.put(XorStringDecoder.decodeXor(new byte[0], 102), positionText);
        map.put(StringDecryptor.decrypt(new byte[0], 25), adPosId);
        String startTimeText = String.valueOf(startTime);
        map.put(XorStringDecoder.decodeXor(new byte[0], 7), startTimeText);
        AdConfigModel adConfig = adInfo.getAdConfig();
        if (adConfig != null) {
            // cached ads report the time since loading, others the configured cost time
            map.put(StringDecryptor.decrypt(new byte[0], 253), String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getLoadTime() : adConfig.getCostTime()));
        }
        DeviceInfoFiller.fill(map);
        // isActive is not sent raw; AdUtils.toVisibilityCode converts it first.
        String visibilityCode = String.valueOf(AdUtils.toVisibilityCode(isActive));
        map.put(XorStringDecoder.decodeXor(new byte[0], 110), visibilityCode);
        String url = AdRecord.replaceParams(StringDecryptor.decrypt(new byte[0], 229), map);
        AdRecord adRecord = new AdRecord(url, XorStringDecoder.decodeXor(new byte[0], 154));
        // The channel string, not an ad id from adInfo, is stored as the record's ad id.
        adRecord.setAdId(channel);
        dispatchReport(adRecord);
    }

    /**
     * Common sink for finished records. A null record is dropped silently. A non-null one goes
     * first to PageCacheManager.insert and then to ReportManager.report, the same order
     * reportWithParams uses.
     */
    private static void dispatchReport(AdRecord adRecord) {
        if (adRecord != null) {
            PageCacheManager.getInstance().insert(adRecord);
            ReportManager.getInstance().report(adRecord);
        }
    }

    /**
     * Sends two fixed pairs with the given position id and a fixed decoder value as the ad id.
     */
    public static void reportEvent(String positionId) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(new byte[0], 147), XorStringDecoder.decodeXor(new byte[0], 127));
        map.put(XorStringDecoder.decodeXor(new byte[0], 103), StringDecryptor.decrypt(new byte[0], 59));
        String url = AdRecord.replaceParams(StringDecryptor.decrypt(new byte[0], 26), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decrypt(new byte[0], 252));
        adRecord.setPositionId(positionId);
        adRecord.setAdId(StringDecryptor.decrypt(new byte[0], 106));
        dispatchReport(adRecord);
    }

    /**
     * Shared sink for parameter maps. The parameter names do not match what they fill: channel
     * becomes the record's request id, appId its app id and adPosId its position id.
     */
    private static void reportWithParams(String channel, String appId, String adPosId, JSONObject jsonObject, Map<String, String> map) {
        String url = AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[0], 70), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decrypt(new byte[0], 126));
        adRecord.setRequestId(channel);
        adRecord.setPositionId(adPosId);
        adRecord.setAppId(appId);
        // The record's ad id is read back from the map under a fixed key. Builders that never put
        // that key leave it null, and a null map skips the lookup entirely.
        if (map != null) {
            adRecord.setAdId(map.get(XorStringDecoder.decodeXor(new byte[0], 7)));
        }
        // The JSON extra is stored as its toString text.
        if (jsonObject != null) {
            adRecord.setExtraJson(jsonObject.toString());
        }
        PageCacheManager.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Exposure report from an AdInfo's target and package.
     */
    public static void reportAdExposure(AdInfo activitySource, String adPosId, String channel, String positionId, String appId) {
        if (activitySource == null) {
            return;
        }
        AdTarget target = activitySource.getTarget();
        // The target flag is 1 only when a target exists and its type is 1; any other case gives
        // 0.
        int targetFlag = target != null && 1 == target.getType() ? 1 : 0;
        AdAppInfo appInfo = activitySource.getAppInfo();
        AdInfo3 adInfo3 = activitySource.getAdInfo3();
        // The package comes from AdInfo3 when present, else from app info, else "". AdInfo3's
        // package wins even when it is null.
        String packageName = appInfo != null ? appInfo.getPackageName() : "";
        if (adInfo3 != null) {
            packageName = adInfo3.getPackageName();
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(new byte[0], 213), StringDecryptor.decrypt(new byte[0], 146));
        String adId = activitySource.getAdId();
        map.put(XorStringDecoder.decodeXor(new byte[0], 108), adId);
        map.put(StringDecryptor.decrypt(new byte[0], 227), channel);
        String materialId = activitySource.getMaterialId();
        map.put(StringDecryptor.decrypt(new byte[0], 222), materialId);
        String adPositionId = activitySource.getPositionId();
        map.put(StringDecryptor.decrypt(new byte[0], 229), adPositionId);
        map.put(StringDecryptor.decrypt(new byte[0], 106), packageName);
        String adTypeText = String.valueOf(activitySource.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[0], 117), adTypeText);
        String targetFlagText = String.valueOf(targetFlag);
        map.put(StringDecryptor.decrypt(new byte[0], 178), targetFlagText);
        map.put(StringDecryptor.decrypt(new byte[0], 7), positionId);
        map.put(XorStringDecoder.decodeXor(new byte[0], 208), appId);
        // Request id and app id come from the AdInfo, and adPosId fills the position slot.
        reportWithParams(activitySource.getRequestId(), activitySource.getAppId(), adPosId, null, map);
    }

    /**
     * Adds one caller-chosen key and value after the fixed entries. A caller key equal to a fixed
     * key therefore replaces that entry.
     */
    public static void reportAdWithExtra(AdInfo adInfo, String extraKey, String extraValue) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(new byte[0], 144), StringDecryptor.decrypt(new byte[0], 218));
        String positionId = adInfo.getPositionId();
        map.put(XorStringDecoder.decodeXor(new byte[0], 64), positionId);
        map.put(extraKey, extraValue);
        String url = AdRecord.replaceParams(StringDecryptor.decrypt(new byte[0], 96), map);
        AdRecord adRecord = new AdRecord(url, XorStringDecoder.decodeXor(new byte[0], 172));
        adRecord.setAppId(adInfo.getAppId());
        adRecord.setRequestId(adInfo.getRequestId());
        adRecord.setAdId(adInfo.getAdId());
        dispatchReport(adRecord);
    }

    /**
     * Ad info report that uses infoStr as the record's position id. It queues through
     * PageCacheManager.insert and ReportManager.report directly.
     */
    public static void reportAdInfo(AdInfo adInfo, String infoStr) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[0], 166), StringDecryptor.decrypt(new byte[0], 15));
        String adId = adInfo.getAdId();
        map.put(StringDecryptor.decrypt(new byte[0], 208), adId);
        String materialId = adInfo.getMaterialId();
        map.put(StringDecryptor.decrypt(new byte[0], 57), materialId);
        String positionId = adInfo.getPositionId();
        map.put(XorStringDecoder.decodeXor(new byte[0], 131), positionId);
        String adStyleText = String.valueOf(adInfo.getAdStyle());
        map.put(StringDecryptor.decrypt(new byte[0], 28), adStyleText);
        // The AdInfo3 package is preferred over the app info package, and each goes under its own
        // key.
        if (adInfo.getAdInfo3() != null) {
            String packageName = adInfo.getAdInfo3().getPackageName();
            map.put(XorStringDecoder.decodeXor(new byte[0], 204), packageName);
        } else if (adInfo.getAppInfo() != null) {
            String packageName = adInfo.getAppInfo().getPackageName();
            map.put(StringDecryptor.decrypt(new byte[0], 9), packageName);
        }
        String styleText = String.valueOf(adInfo.getStyleInfo().getStyle());
        map.put(XorStringDecoder.decodeXor(new byte[0], 42), styleText);
        String url = AdRecord.replaceParams(StringDecryptor.decrypt(new byte[0], 151), map);
        AdRecord adRecord = new AdRecord(url, XorStringDecoder.decodeXor(new byte[0], 24));
        adRecord.setRequestId(adInfo.getRequestId());
        adRecord.setPositionId(infoStr);
        adRecord.setAppId(adInfo.getAppId());
        PageCacheManager.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Load-result report built and dispatched on a ThreadManager worker. The captured arguments
     * are final, so they are read there unchanged.
     */
    public static void reportLoadResult(final String appId, final String requestId, final String adId, final int resultType, final int requestedCount, final int returnedCount, final int code, final int extraCode, final int reserved, final boolean useAlternateKey) {
        ThreadManager.executeAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put(XorStringDecoder.decodeXor(new byte[0], 143), StringDecryptor.decrypt(new byte[0], 207));
                map.put(StringDecryptor.decrypt(new byte[0], 47), adId);
                String resultTypeText = String.valueOf(resultType);
                map.put(XorStringDecoder.decodeXor(new byte[0], 189), resultTypeText);
                String returnedCountText = String.valueOf(returnedCount);
                map.put(StringDecryptor.decrypt(new byte[0], 35), returnedCountText);
                String requestedCountText = String.valueOf(requestedCount);
                map.put(StringDecryptor.decrypt(new byte[0], 133), requestedCountText);
                // useAlternateKey picks which of two keys carries the code; exactly one is
                // written.
                if (useAlternateKey) {
                    String codeText = String.valueOf(code);
                    map.put(StringDecryptor.decrypt(new byte[0], 161), codeText);
                } else {
                    String codeText = String.valueOf(code);
                    map.put(StringDecryptor.decrypt(new byte[0], 56), codeText);
                }
                String extraCodeText = String.valueOf(extraCode);
                map.put(XorStringDecoder.decodeXor(new byte[0], 162), extraCodeText);
                // Device identifiers come from PrivacyManager. If one getter throws, the later
                // ones are skipped while earlier entries stay, and the report still goes out.
                try {
                    map.put(StringDecryptor.decrypt(new byte[0], 125), PrivacyManager.getInstance().getImeiOrEmpty());
                    map.put(XorStringDecoder.decodeXor(new byte[0], 12), PrivacyManager.getInstance().getOaidOrEmpty());
                    map.put(StringDecryptor.decrypt(new byte[0], 239), PrivacyManager.getInstance().getLocationString());
                } catch (Exception ignored) {
                }
                // Elapsed time since the moment parsed from the request id.
                String elapsedText = String.valueOf(System.currentTimeMillis() - AdReporter.parseTimestamp(requestId));
                map.put(StringDecryptor.decrypt(new byte[0], 186), elapsedText);
                String url = AdRecord.replaceParams(StringDecryptor.decrypt(new byte[0], 47), map);
                AdRecord adRecord = new AdRecord(url, StringDecryptor.decrypt(new byte[0], 146));
                adRecord.setAppId(appId);
                adRecord.setRequestId(requestId);
                adRecord.setAdId(adId);
                AdReporter.sendEventObject(adRecord);
            }
        });
    }

    /**
     * Event report built on a ThreadManager worker. The record stores separator as its ad id,
     * channel as its token and codePosId as its position id.
     */
    public static void reportAdEventAsync(final String separator, final String channel, final String codePosId, final int adPosition, final int errorStatus, final int adMethod, final int adEventType, final int startDelaySeconds, final boolean isMediationAd) {

        ThreadManager.executeAsync(new Runnable() {
            public void run() {
                Map paramMap = new HashMap();
                paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 128),
                        XorStringDecoder.decodeXor(new byte[]{}, 27));
                paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 52), codePosId);
                paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 5), String.valueOf(adPosition));
                paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 45), String.valueOf(adMethod));
                paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 158), String.valueOf(errorStatus));
                // Mediation ads put adEventType under a different key from other ads.
                if (!isMediationAd) {
                    paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 252), String.valueOf(adEventType));
                } else {
                    paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 18), String.valueOf(adEventType));
                }
                paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 3),
                        String.valueOf(startDelaySeconds));
                // Elapsed time since the moment parsed from the channel string.
                paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 238),
                        String.valueOf(System.currentTimeMillis() - AdReporter.parseTimestamp(channel)));

                // device fields are optional; stop adding them at the first failure
                try {
                    paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 46),
                            PrivacyManager.getInstance().getImeiOrEmpty());
                    paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 30),
                            PrivacyManager.getInstance().getOaidOrEmpty());
                    paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 175),
                            PrivacyManager.getInstance().getLocationString());
                } catch (Exception e) {
                }
                AdRecord cacheManager = new AdRecord(
                        AdRecord.replaceParams(
                                StringDecryptor.decrypt2(new byte[]{}, 27),
                                paramMap),
                        StringDecryptor.decrypt2(new byte[]{}, 83));
                cacheManager.setAdId(separator);
                cacheManager.setToken(channel);
                cacheManager.setPositionId(codePosId);
                AdReporter.sendEventObject(cacheManager);
            }
        });
    }

    /**
     * Event report built on a ThreadManager worker and sent through sendJsonEvent. domain,
     * deviceId and userId fill the request, app and position id slots.
     */
    public static void reportJsonEventAsync(final String configUrl, final String domain, final String deviceId, final String userId, final int self, final int e, final int number, final int sum, final int value, final int integer, final int remaining, final int sub, final boolean freeze) {
        ThreadManager.executeAsync(new Runnable() {
            public void run() {
                Map params = new HashMap();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 50), StringDecryptor.decrypt2(new byte[]{}, 192));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 111),configUrl);
                params.put(StringDecryptor.decrypt2(new byte[]{}, 165),String.valueOf(sum));
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 121), String.valueOf(number));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 184), String.valueOf(e));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 157), String.valueOf(value));
                // freeze picks which key receives sub.
                if (freeze) {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 51), String.valueOf(sub));
                } else {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 155), String.valueOf(sub));
                }
                params.put(StringDecryptor.decrypt2(new byte[]{}, 242), String.valueOf(integer));
                // A remaining value of -1 means unknown and is left out.
                if(remaining != -1){
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 220), String.valueOf(remaining));
                }
                // device fields are optional; stop adding them at the first failure
                try {
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 67), PrivacyManager.getInstance().getImeiOrEmpty());
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 224), PrivacyManager.getInstance().getOaidOrEmpty());
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 210), PrivacyManager.getInstance().getLocationString());
                } catch (Exception e2) {
                }
                // Elapsed time since the moment parsed from domain.
                params.put(StringDecryptor.decrypt2(new byte[]{}, 236), String.valueOf(System.currentTimeMillis() - AdReporter.parseTimestamp(domain)));
                AdReporter.sendJsonEvent(domain, deviceId, userId, null, params);
            }
        });
    }

    /**
     * Timing report whose whole body is in a try block, so any failure drops it silently.
     */
    public static void reportAdTiming(AdInfo entity, String pkg, String event, long startTime, long endTime, String error, int errorCode) {
        if (entity == null) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 94), XorStringDecoder.decodeXor(new byte[]{}, 89));
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 111), pkg);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 33), String.valueOf(errorCode));
            // Start and end times are sent only when errorCode is 1.
            if (1 == errorCode) {
                map.put(StringDecryptor.decrypt2(new byte[]{}, 150), String.valueOf(startTime));
                map.put(StringDecryptor.decrypt2(new byte[]{}, 66), String.valueOf(endTime));
            }
            map.put(StringDecryptor.decrypt2(new byte[]{}, 47), String.valueOf(entity.getSubType()));
            map.put(StringDecryptor.decrypt2(new byte[]{}, 251), error);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 200), event);

            AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt2(new byte[]{}, 209), map), StringDecryptor.decrypt2(new byte[]{}, 154));
            record.setAdId(entity.getAdId());
            record.setToken(entity.getToken());
            // The package string is also stored as the record's position id.
            record.setPositionId(pkg);
            AdReporter.dispatchReport(record);
        } catch (Exception e) {
        }
    }

    /**
     * Selector-2 form of reportPackageInfo.
     */
    public static void reportPackageInfo(String error, int pkg) {
        AdReporter.reportPackageInfo(error, pkg, 2);
    }

    /**
     * Reports an id and status with app identity from AppInfoRegistry.getAppInfo(l). A missing
     * registry entry throws inside the try block, so the report is dropped.
     */
    public static void reportPackageInfo(String s, int i, int l) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 38), StringDecryptor.decrypt2(new byte[]{}, 238));
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 80), s);
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 243), AppInfoRegistry.getInstance().getAppInfo(l).getAppId());
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 159), String.valueOf(i));
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 56), AppInfoRegistry.getInstance().getAppInfo(l).getPackageName());
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 77), AppInfoRegistry.getInstance().getAppInfo(l).getVersionName());
            paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 218), AppInfoRegistry.getInstance().getAppInfo(l).getVersionCode());
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 232), String.valueOf(l));

            final AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt2(new byte[]{}, 209), paramMap), XorStringDecoder.decodeXor(new byte[]{}, 33));
            AdReporter.dispatchReport(record);
        } catch (Exception e) {
        }
    }

    /**
     * Event detail report that also carries the retry delay looked up for codePosId.
     */
    public static void reportAdEventDetail(String separator, String channel, String codePosId, String pkg, int appId, int adMethod, int adPosition, int errorStatus, String apiEvent, int printStackTrace, boolean stackTraceLength) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 81), XorStringDecoder.decodeXor(new byte[]{}, 72));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 181),codePosId);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 47), pkg);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 194), String.valueOf(appId));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 227),String.valueOf(adMethod));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 5), String.valueOf(adPosition));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 58),String.valueOf(errorStatus));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 213), apiEvent);
        // The stackTraceLength flag picks which key holds printStackTrace.
        if(stackTraceLength){
            map.put(StringDecryptor.decrypt2(new byte[]{}, 237), String.valueOf(printStackTrace));
        }else{
            map.put(StringDecryptor.decrypt2(new byte[]{}, 249), String.valueOf(printStackTrace));
        }

        map.put(XorStringDecoder.decodeXor(new byte[]{}, 119), String.valueOf(System.currentTimeMillis() - AdReporter.parseTimestamp(channel)));
        // getRetryDelay returns -1 for a position id that matches none of its cases.
        map.put(StringDecryptor.decrypt2(new byte[]{}, 189), String.valueOf(AdReporter.getRetryDelay(codePosId)));

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt2(new byte[]{}, 142), map), StringDecryptor.decrypt2(new byte[]{}, 229));
        record.setAdId(separator);
        record.setToken(channel);
        record.setPositionId(codePosId);
        AdReporter.dispatchReport(record);
    }

    /**
     * Error report for an ad. The record's position id is the template name.
     */
    public static void reportAdInfo(AdInfo adInfo, int errorCode) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 176));
        String landingUrl = adInfo.getLandingUrl();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 188), landingUrl);
        String templateName = adInfo.getTemplateName();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 157), templateName);
        String appName = adInfo.getAppName();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 39), appName);
        int skipTime = adInfo.getSkipTime();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 17), String.valueOf(skipTime));
        // The show info video URL is preferred over the image info image URL.
        if (adInfo.getShowInfo() != null) {
            String videoUrl = adInfo.getShowInfo().getVideoUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 65), videoUrl);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getImageUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 168), imageUrl);
        }

        // Download info adds its app id and title when present.
        AppDetailInfo appInfo = adInfo.getDownloadInfo();
        if (appInfo != null) {
            int appId = appInfo.getAppId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 95), String.valueOf(appId));
            String appTitle = appInfo.getTitle();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 92), appTitle);
        }
        map.put(StringDecryptor.decrypt2(new byte[]{}, 255), String.valueOf(errorCode));


        AdRecord record = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 124), map), StringDecryptor.decrypt2(new byte[]{}, 39));
        record.setAdId(adInfo.getAdId());
        record.setToken(adInfo.getToken());
        record.setPositionId(adInfo.getTemplateName());
        AdReporter.dispatchReport(record);
    }

    /**
     * Win/result report for a list of ads, built from the first element only. A null or empty list
     * sends nothing, and a null first element returns.
     */
    public static void reportAdEvent(List<AdInfo> adInfoList, String url, String adUUID, int winSource, int winNotice, int itemCount, int index, int clickDisappear, boolean isRequestSuccess) {
        if (!((adInfoList == null) || adInfoList.isEmpty())) {
            AdInfo adInfo = adInfoList.get(0);
            if (adInfo == null) {
                return;
            }
            String encryptedAdId = "";
            String packageName = "";
            int adStyle = 0;
            String dspId = "";
            String bid = "";
            if (adInfo != null) {
                encryptedAdId = adInfo.getAdId();
                AdAppInfo adAppInfo = adInfo.getAppInfo();
                AdQuickAppInfo adInfo3 = adInfo.getQuickAppInfo();
                // The package falls back to the ad id when app info is missing, and is then
                // replaced by the quick app's package when one exists.
                packageName = adAppInfo != null ? adAppInfo.getPackageName() : encryptedAdId;
                if (adInfo3 != null) {
                    packageName = adInfo3.getPackageName();
                }
                adStyle = adInfo.getAdStyle();
                dspId = adInfo.getDspId();
                bid = adInfo.getBid();
            }
            LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 23), XorStringDecoder.decodeXor(new byte[]{}, 235) + encryptedAdId);
            Map<String, String> params = new HashMap<>();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 182));
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 136), String.valueOf(itemCount));
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 183), url);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 0), String.valueOf(1));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 32), encryptedAdId);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 53), packageName);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 119), bid);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 55), String.valueOf(winNotice));
            int adSupplyType = adInfo.getSupplyType();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 125), String.valueOf(adSupplyType));
            // isRequestSuccess picks which key carries the index.
            if (isRequestSuccess) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 17), String.valueOf(index));
            } else {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 16), String.valueOf(index));
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 118), String.valueOf(clickDisappear));
            // Position type 4 adds whether quick app info exists: "2" when it does, "1" otherwise.
            if (adInfo.getPositionType() == 4) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 242), String.valueOf(adInfo.getQuickAppInfo() != null ? 2 : 1));
            }
            // A missing status info is reported as -1.
            int adStatus = adInfo.getStatusInfo() == null ? -1 : adInfo.getStatusInfo().getCode();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 30), String.valueOf(adStatus));
            // The resolved ad type is added only when url equals one of two fixed decoder values.
            if (StringDecryptor.decrypt2(new byte[]{}, 59).equals(url) || StringDecryptor.decrypt2(new byte[]{}, 61).equals(url)) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 254), String.valueOf(getAdType(adInfo)));
            }
            if (adInfo != null) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 102), String.valueOf(adStyle));
            }
            if (9 == adInfo.getPositionType()) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 9), String.valueOf(adInfo.getSubType()));
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 224), AdInfoUtils.getExtraInfo(adInfo) != null ? StringDecryptor.decrypt2(new byte[]{}, 143) : XorStringDecoder.decodeXor(new byte[]{}, 47));
            // Joins the URLs of the valid primary and secondary materials with a separator and
            // adds them Base64 encoded; flag 2 is NO_WRAP. Example: both valid give "primary",
            // separator, "secondary". Only one valid gives that URL alone; neither gives no entry.
            String materialUrlStr = "";
            AdMaterialInfo adInfo2 = adInfo.getMaterial();
            if (adInfo2 != null && adInfo2.isValid()) {
                materialUrlStr = adInfo2.getUrl();
            }
            AdMaterialInfo adInfo22 = adInfo.getSecondaryMaterial();
            if (adInfo22 != null && adInfo22.isValid()) {
                if (TextUtils.isEmpty(materialUrlStr)) {
                    materialUrlStr = adInfo22.getUrl();
                } else {
                    materialUrlStr = materialUrlStr + XorStringDecoder.decodeXor(new byte[]{}, 28) + adInfo22.getUrl();
                }
            }
            if (!TextUtils.isEmpty(materialUrlStr)) {
                String matInfo = Base64.encodeToString(materialUrlStr.getBytes(), 2);
                params.put(StringDecryptor.decrypt2(new byte[]{}, 89), matInfo);
            }
            // Position types 9 and 4 also record which materials are valid, using fixed decoder
            // labels in place of URLs. This reuses the string variable, but the encoded URLs above
            // are already in the map.
            if (adInfo.getPositionType() == 9 || adInfo.getPositionType() == 4) {
                materialUrlStr = "";
                AdMaterialInfo adInfo23 = adInfo.getMaterial();
                if (adInfo23 != null && adInfo23.isValid()) {
                    materialUrlStr = XorStringDecoder.decodeXor(new byte[]{}, 15);
                }
                AdMaterialInfo adInfo24 = adInfo.getSecondaryMaterial();
                if (adInfo24 != null && adInfo24.isValid()) {
                    if (TextUtils.isEmpty(materialUrlStr)) {
                        materialUrlStr = XorStringDecoder.decodeXor(new byte[]{}, 64);
                    } else {
                        materialUrlStr = materialUrlStr + StringDecryptor.decrypt2(new byte[]{}, 210);
                    }
                }
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 47), materialUrlStr);
            }
            // Image orientations 1 and 2 are sent as 2 and 3. Anything else, or missing config or
            // image info, is sent as 1.
            int orientation = 1;
            if ((adInfo.getConfigModel() != null) && (adInfo.getConfigModel().getImageInfo() != null)) {
                int imgOrientation = adInfo.getConfigModel().getImageInfo().getOrientation();
                if ((imgOrientation == 1) || (imgOrientation == 2)) {
                    orientation = imgOrientation + 1;
                }
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 195), String.valueOf(orientation));
            // Request cost is measured from the moment parsed from the DSP id string.
            long reqCostStart = System.currentTimeMillis() - parseTimestamp(dspId);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 8), String.valueOf(reqCostStart));
            long costSupply = getRetryDelay(url);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 154), String.valueOf(costSupply));
            int vMode = adInfo.getConfigModel() != null ? adInfo.getConfigModel().getPlayMode() : 0;
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 182), String.valueOf(vMode));
            AdViewHelper.fillAdParams(adInfo, params);
            AdConfigModel adConfigModel = adInfo.getConfigModel();
            if (adConfigModel != null) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 231), String.valueOf(adConfigModel.getStyleId()));
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 194), String.valueOf(adConfigModel.getTemplateId()));
            }
            // JSON extra with a fixed type, code "-99", status "1" and an empty message.
            JsonPayload jsonHelp = new JsonPayload();
            jsonHelp.setType(XorStringDecoder.decodeXor(new byte[]{}, 172));
            jsonHelp.setCode(String.valueOf(-99));
            jsonHelp.setStatus(String.valueOf(1));
            jsonHelp.setMessage("");
            // dspId, position id and adUUID fill the request, app and position id slots.
            reportWithParams(dspId, adInfo.getPositionId(), adUUID, jsonHelp.toJson(), params);
        }
    }

    /**
     * App info report that needs both adInfo and adConfig. Package and config lists are taken as
     * they are.
     */
    public static void reportAdInfo(AdInfo adInfo, AdConfig adConfig, int autoDownload) {
        if ((adInfo != null) && (adConfig != null)) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 196), StringDecryptor.decrypt2(new byte[]{}, 246));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 225), adInfo.getCreativeId());
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 149), adInfo.getBid());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 158), adInfo.getAdId());
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 237), String.valueOf(adInfo.getAdStyle()));
            // The quick app package is preferred over the app info package, and each goes under
            // its own key.
            if (adInfo.getQuickAppInfo() != null) {
                String packageName = adInfo.getQuickAppInfo().getPackageName();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 45), packageName);
            } else if (adInfo.getAppInfo() != null) {
                String packageName = adInfo.getAppInfo().getPackageName();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 255), packageName);
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 236), String.valueOf(adInfo.getStatusInfo().getCode()));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 97), String.valueOf(autoDownload));
            // Each of the three config lists is sent as its toString text, and only when non-null.
            if (adConfig.packageList != null) {
                String sendPackageName = adConfig.packageList.toString();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 132), sendPackageName);
            }
            if (adConfig.appInfoList != null) {
                String appInfo = adConfig.appInfoList.toString();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 122), appInfo);
            }
            if (adConfig.extraPackageList != null) {
                String sendPackageName = adConfig.extraPackageList.toString();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 128), sendPackageName);
            }
            AdRecord record = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 42), params), XorStringDecoder.decodeXor(new byte[]{}, 5));
            // The DSP id is set on the record before dispatch.
            record.setDspId(adInfo.getDspId());
            dispatchReport(record);
        }
    }

    /**
     * Joins the material ids of the slot's report configs and takes the material type of the first
     * non-null config. Example: configs with ids A and B give "A", separator, "B" and A's type. It
     * returns null when no id text was collected, including for a null ad or missing config map.
     */
    private static String[] buildMaterialInfo(AdInfo adInfo) {
        StringBuilder matSb = new StringBuilder();
        StringBuilder typeSb = new StringBuilder();
        if (adInfo != null && adInfo.getConfigModel() != null && adInfo.getConfigModel().getReportConfigs() != null) {
            for (ReportConfig item : adInfo.getConfigModel().getReportConfigs().values()) {
                if (item == null) {
                    continue;
                }
                // Every non-null config appends its id followed by the separator. The separator
                // after the last id is removed below.
                matSb.append(item.getMaterialId());
                matSb.append(StringDecryptor.decrypt2(new byte[]{}, 214));
                // Only the first non-null config's type is kept; later types are ignored.
                if (typeSb.length() == 0) {
                    typeSb.append(item.getMaterialType());
                }
            }
            // drop the trailing separator
            if (matSb.length() != 0) {
                matSb.deleteCharAt(matSb.length() - 1);
            }
        }
        if (matSb.length() != 0) {
            return new String[]{matSb.toString(), typeSb.toString()};
        }
        return null;
    }

    /**
     * Batch report of several ads. Each non-null ad becomes one JSON object in an array, and the
     * ad-level fields are sent with the array.
     */
    public static void reportAdBatch(List<AdInfo> adInfoList, int winSource, int winNotice, int requestStyle, String url, String adPositionId, String token, String requestId, int requestSuccess, int playWidth, int playHeight) {
        int adStyle = 0;
        String[] materialInfo = null;
        JSONArray batchData = new JSONArray();
        Map<String, String> params = new HashMap<>();
        Iterator<AdInfo> it = adInfoList.iterator();
        while (it.hasNext()) {
            AdInfo b = it.next();
            if (b == null) {
                continue;
            }
            // adStyle and materialInfo are overwritten on each pass, so they end up describing the
            // last non-null ad. That includes a null material result from the last ad.
            adStyle = b.getSupplyType();
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(b.getBid())) {
                String bItem = b.getBid();
                JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 150), bItem);
            }
            if (!TextUtils.isEmpty(b.getAdId())) {
                String bItem = b.getAdId();
                JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 153), bItem);
            }
            if (b.getAdStyle() != 0) {
                String bItem = String.valueOf(b.getAdStyle());
                JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 229), bItem);
            }
            AdAppInfo adAppInfo = b.getAppInfo();
            AdQuickAppInfo adInfo3 = b.getQuickAppInfo();
            String packageName = "";
            if (adAppInfo != null) {
                packageName = adAppInfo.getPackageName();
            }
            // The quick app package replaces the app info package when both exist.
            if (adInfo3 != null) {
                packageName = adInfo3.getPackageName();
            }
            if (!TextUtils.isEmpty(packageName)) {
                JsonSafeUtils.putJsonSafe(data, StringDecryptor.decrypt2(new byte[]{}, 228), packageName);
            }
            // playHeight is written into every element as well as into the JSON extra's status.
            String playHeightStr = String.valueOf(playHeight);
            JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 204), playHeightStr);
            if (data.length() > 0) {
                batchData.put(data);
            }
            materialInfo = buildMaterialInfo(b);
        }
        params.put(StringDecryptor.decrypt2(new byte[]{}, 74), XorStringDecoder.decodeXor(new byte[]{}, 190));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 55), String.valueOf(winNotice));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 90), requestId);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 187), String.valueOf(1));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 139), String.valueOf(winSource));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 185), String.valueOf(adStyle));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 209), String.valueOf(requestStyle));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 110), String.valueOf(requestSuccess));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 152), String.valueOf(playWidth));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 74), batchData.toString());
        long reqCostStart = System.currentTimeMillis() - parseTimestamp(url);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 137), String.valueOf(reqCostStart));
        long costSupply = getRetryDelay(requestId);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 230), String.valueOf(costSupply));
        if (materialInfo != null) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 12), materialInfo[0]);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 182), materialInfo[1]);
        }
        // The play mode is read from the first list element's config model, and is 0 when there is
        // none.
        int vMode = (adInfoList != null && !adInfoList.isEmpty() && adInfoList.get(0).getConfigModel() != null) ? adInfoList.get(0).getConfigModel().getPlayMode() : 0;
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 192), String.valueOf(vMode));
        JsonPayload jsonHelp = new JsonPayload();
        jsonHelp.setType(XorStringDecoder.decodeXor(new byte[]{}, 88));
        jsonHelp.setCode(String.valueOf(-99));
        jsonHelp.setStatus(String.valueOf(playHeight));
        jsonHelp.setMessage("");
        // url, adPositionId and token fill the request, app and position id slots.
        reportWithParams(url, adPositionId, token, jsonHelp.toJson(), params);
    }

    /**
     * 上报广告信息
     * @param list 广告列表
     */
    public static void reportAdList(List<AdInfo> list, int eventId, int cVer, int px, String reqId, String tag, String cTime, String cHash, int pw, int ph, boolean isNew) {
        int resolvestatus = 1;
        JSONArray arrInfo = new JSONArray();
        Map<String, String> extraParams = new HashMap<>();
        String[] arrImgInfo = null;
        int pageType = 0;
        for (AdInfo info : list) {
            if(info == null) {
                continue;
            }
            // pageType ends up as the last non-null ad's page type; it stays 0 when there is none.
            pageType = info.getPageType();
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(info.getAppName())) {
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 47), info.getAppName());
            }
            if (info.getSkipTime() != 0) {
                JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 141), "" + info.getSkipTime());
            }

            // The show info title replaces the image info title when both exist; an empty result
            // adds no title.
            AdAppInfo imgAppInfo = info.getImageInfo();
            AdInfo3 slotAdInfo = info.getShowInfo();
            String detail_tile = "";
            if (imgAppInfo != null) {
                detail_tile = imgAppInfo.getTitle();
            }
            if (slotAdInfo != null) {
                detail_tile = slotAdInfo.getTitle();
            }
            if (!TextUtils.isEmpty(detail_tile)) {
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 243), detail_tile);
            }
            if (!TextUtils.isEmpty(info.getLandingUrl())) {
                JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 69), info.getLandingUrl());
            }
            JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 164), "" + AdTypeResolver.resolve(info));
            AdInfo2 adInfo2 = info.getSecondaryInfo();
            if (adInfo2 != null && adInfo2.isValidAd()) {
                JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 91), Base64.encodeToString(adInfo2.getTitle().getBytes(), Base64.NO_WRAP));
            }
            AdConfigModel sltConf = info.getSlotInfo();
            if (sltConf != null) {
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 40), "" +sltConf.getShowIcon());
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 128), "" +sltConf.getMargin());
            }
            if (json.length() > 0) {
                arrInfo.put(json);
            }
            // As in reportAdBatch, the material info kept is that of the last non-null ad.
            arrImgInfo = buildMaterialInfo(info);
        }
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 188), StringDecryptor.decrypt(new byte[]{}, 34));
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 6), "" + cVer);
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 182), cHash);
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 108), "" + resolvestatus);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 63), "" + eventId);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 38), pageType+"");
        // isNew picks which key carries px.
        if(isNew) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 46), px +"");
        }else {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 118), px +"");
        }
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 189), pw +"");
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 242), ph +"");
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 226), arrInfo.toString());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 52), System.currentTimeMillis() - parseTimestamp(reqId)+"");
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 243), getRetryDelay(cHash)+"");
        // The render type comes from the first element's slot info, and is 0 when the list is
        // empty or that slot info is null.
        int renderType = 0;
        if(!list.isEmpty()) {
            renderType = list.get(0).getSlotInfo() == null ? 0 : list.get(0).getSlotInfo().getRenderType();
        }
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 242), renderType +"");
        if (arrImgInfo != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 4), arrImgInfo[0]);
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 152), arrImgInfo[1]);
        }
        JsonPayload jsonPayload = new JsonPayload();
        jsonPayload.setFirstValue(StringDecryptor.decrypt(new byte[]{}, 188));
        jsonPayload.setThirdValue(-99 + "");
        jsonPayload.setSecondValue(1 + "");
        jsonPayload.setFourthValue("");
        reportWithParams(reqId, tag, cTime, jsonPayload.toJson(), extraParams);
    }

    /**
     * 按广告位配置的页面类型返回 1、2 或 3
     */
    public static int resolvePageType(AdInfo info) {
        // Example: page type 1 returns 2 and page type 2 returns 3. Page type 0, any other value,
        // a null info and a missing slot config all return 1.
        if (info == null) return 1;
        AdConfigModel model = info.getSlotInfo();
        if (model != null) {
            switch (model.getPageType()) {
                case 0:
                default:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
            }
        }
        return 1;
    }

    /**
     * 上报广告错误
     * @param error 失败信息
     */
    public static void reportAdError(AdError error, String tag, String cTime, String cHash, int resolvestatus, int eventId, int cVer, int pageType, int pw, int ph, boolean isNew) {
        // Error report. It reads ad id, token, material ids, error code and request id from the
        // AdError, and puts the error message into the JSON extra.
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 190), StringDecryptor.decrypt(new byte[]{}, 208));
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 44), cHash);
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 78), "" + cVer);
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 38), "" + 2);
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 192), error.getADID());
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 22), error.getToken());
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 231), error.getMaterialsIDs());
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 193), "" + eventId);
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 173), "" + error.getErrorCode());
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 15), "" + pageType);
        // isNew picks which key carries pw.
        if(isNew) {
            reportParams.put(StringDecryptor.decrypt(new byte[]{}, 115), "" + pw);
        }else {
            reportParams.put(StringDecryptor.decrypt(new byte[]{}, 254), pw + "");
        }
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 80), "" + ph);

        if (!StringDecryptor.decrypt(new byte[]{}, 23).equals(cHash)) {
            XorStringDecoder.decode(new byte[]{}, 181).equals(cHash);
        }
        // Elapsed time since the moment parsed from the error's request id.
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 186), System.currentTimeMillis() - parseTimestamp(error.getRequestId()) +"");
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 114), getRetryDelay(cHash)+"");
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 187), XorStringDecoder.decode(new byte[]{}, 229));
        JsonPayload jsonPayload = new JsonPayload();
        jsonPayload.setFirstValue(StringDecryptor.decrypt(new byte[]{}, 101));
        jsonPayload.setThirdValue(-99 + "");
        jsonPayload.setSecondValue(XorStringDecoder.decode(new byte[]{}, 175));
        jsonPayload.setFourthValue(error.getErrorMsg());
        // The error's request id, tag and cTime fill the request, app and position id slots.
        reportWithParams(error.getRequestId(), tag, cTime, jsonPayload.toJson(), reportParams);
    }

    /**
     * Sends which ad was chosen, with all id slots null.
     */
    public static void reportWhichAd(int whichAd) {
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 153));
        params.put(XorStringDecoder.decode(new byte[]{}, 3), whichAd+"");
        reportWithParams(null, null, null, null, params);

    }

    /**
     * 广告上报（在工作线程执行）
     * @param info 广告信息
     */
    public static void reportAdEventAsync(final AdInfo info, final int type, final int isSuccess, final String description, final String jumpType, final int area, final int click, final String handler) {
        // Worker-thread event report on TaskExecutor2. The null check runs inside the task.
        TaskExecutor2.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decrypt(new byte[]{}, 241), StringDecryptor.decrypt(new byte[]{}, 44));
                params.put(XorStringDecoder.decode(new byte[]{}, 20), handler);
                params.put(StringDecryptor.decrypt(new byte[]{}, 95), info.getAppName());
                params.put(StringDecryptor.decrypt(new byte[]{}, 14), info.getLandingUrl());
                params.put(XorStringDecoder.decode(new byte[]{}, 128), ((info.getConfig() == null) ? -1 : info.getConfig().getRetryCount())+"");
                // Show info adds its title with area and click; image info adds only its title.
                if (info.getShowInfo() != null) {
                    params.put(StringDecryptor.decrypt(new byte[]{}, 104), info.getShowInfo().getTitle());
                    params.put(StringDecryptor.decrypt(new byte[]{}, 75), area+"");
                    params.put(StringDecryptor.decrypt(new byte[]{}, 143), click+"");
                } else if (info.getImageInfo() != null) {
                    params.put(XorStringDecoder.decode(new byte[]{}, 146), info.getImageInfo().getTitle());
                }
                // The install check is skipped when the SystemUtils phone check is true. Otherwise
                // it runs for a download package that is non-empty.
                if (!SystemUtils.isVivoPhone()) {
                    if (info.getDownloadInfo() != null && !TextUtils.isEmpty(info.getDownloadInfo().getPackageName())) {
                        params.put(XorStringDecoder.decode(new byte[]{}, 198), PackageUtils.checkPackageInstalled(AdManager.getInstance().getContext(), info.getDownloadInfo().getPackageName())+"");

                    }
                }
                params.put(StringDecryptor.decrypt(new byte[]{}, 151), type+"");
                params.put(XorStringDecoder.decode(new byte[]{}, 110), info.getSkipTime() + "");
                AdTarget adTarget = info.getReportInfo();
                // Type 1 adds the report target's label, or "" without a target, plus description
                // and isSuccess.
                if (1 == type) {
                    params.put(StringDecryptor.decrypt(new byte[]{}, 100), (adTarget != null ? adTarget.getLabel() : ""));
                    params.put(StringDecryptor.decrypt(new byte[]{}, 118), description);
                    params.put(XorStringDecoder.decode(new byte[]{}, 103), isSuccess+"");
                }

                sendJsonEvent(info.getToken(), info.getAdId(), jumpType, null, params);
            }
        });
    }

    /**
     * 广告上报
     * @param info 广告信息
     */
    public static void reportAdEvent(AdInfo info, int type, String jumpType, int area, int click, String handler) {
        // Synchronous counterpart of the worker-thread reportAdEventAsync. It has no install check
        // and no type-1 fields.
        if (info == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 123), StringDecryptor.decrypt(new byte[]{}, 92));
        params.put(StringDecryptor.decrypt(new byte[]{}, 161), handler);
        params.put(XorStringDecoder.decode(new byte[]{}, 62), info.getAppName());
        params.put(XorStringDecoder.decode(new byte[]{}, 226), info.getLandingUrl());
        params.put(XorStringDecoder.decode(new byte[]{}, 111), ((info.getConfig() == null) ? -1 : info.getConfig().getRetryCount())+"");

        if (info.getShowInfo() != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 99), info.getShowInfo().getTitle());
            params.put(XorStringDecoder.decode(new byte[]{}, 140), area+"");
            params.put(XorStringDecoder.decode(new byte[]{}, 254), click+"");
        } else if (info.getImageInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 126), info.getImageInfo().getTitle());
        }

        params.put(XorStringDecoder.decode(new byte[]{}, 124), type+"");
        params.put(XorStringDecoder.decode(new byte[]{}, 78), info.getSkipTime() + "");

        reportWithParams(info.getToken(), info.getAdId(), jumpType, null, params);
    }

    /**
     * Config action report that needs both adInfo and configItem.
     */
    public static void reportAdAction(AdInfo adInfo, ConfigItem configItem, int crossAction) {
        if (adInfo != null && configItem != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 155), XorStringDecoder.decodeXor(new byte[]{}, 43));
            String adStyle = String.valueOf(adInfo.getAdStyle());
            paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 81), adStyle);
            String appName = adInfo.getAppName();
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 173), appName);
            String landingUrl = adInfo.getLandingUrl();
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 145), landingUrl);
            // A missing config is reported as "-1", otherwise the config's name.
            String configIdStr = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getName());
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 61), configIdStr);
            if (adInfo.getShowInfo() != null) {
                String title = adInfo.getShowInfo().getTitle();
                paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 233), title);
            } else if (adInfo.getImageInfo() != null) {
                String rawJson = adInfo.getImageInfo().getRawJson();
                paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 97), rawJson);
            }

            String skipTimeStr = String.valueOf(adInfo.getSkipTime());
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 36), skipTimeStr);
            // Config ids 1 or 2, 3 or 4, and 5 or 6 each add their own fixed pair. Example: id 4
            // adds the second pair; id 7 adds none.
            if (configItem.getId() != 1 && configItem.getId() != 2) {
                if (configItem.getId() != 3 && configItem.getId() != 4) {
                    if (configItem.getId() == 5 || configItem.getId() == 6) {
                        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 223), XorStringDecoder.decodeXor(new byte[]{}, 179));
                    }
                } else {
                    paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 159), XorStringDecoder.decodeXor(new byte[]{}, 75));
                }
            } else {
                paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 62), StringDecryptor.decrypt2(new byte[]{}, 11));
            }

            String configName = configItem.getName();
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 97), configName);
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 173), String.valueOf(crossAction));
            reportWithParams(adInfo.getToken(), adInfo.getAdId(), "", null, paramsMap);
        }
    }

    /**
     * Playback statistics report, sent through reportWithParams.
     */
    public static void reportPlayStats(String videoKey, String sdkVersion, String status, String appId,
                                       int eventType, String convertId, String adUrl,
                                       String token, List<Long> stats, String extra) {
        Map<String, String> paramsMap = new HashMap<>();
        // Sums the interval list and counts its entries. Example: [100, 250] gives "350" and "2".
        // A null or empty list adds neither field.
        if (stats != null && stats.size() > 0) {
            long statsSum = 0;

            for(long stat : stats) {
                statsSum += stat;
            }

            String totalPlayTime = String.valueOf(statsSum);
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 38), totalPlayTime);
            String playTimeNum = String.valueOf(stats.size());
            paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 180), playTimeNum);
        }

        if (!TextUtils.isEmpty(videoKey)) {
            AdCacheEntry cache = com.vivo.mobilead.cachestore.AdCacheManager.getInstance().getEntry(videoKey);
            if (cache != null) {
                // The loaded flag is 1 only when AdConfigManager is enabled and the cache has a
                // URL for videoKey; otherwise 0.
                int isLoad = AdConfigManager.getInstance().isEnabled() && !TextUtils.isEmpty(com.vivo.mobilead.cachestore.AdCacheManager.getInstance().getUrl(videoKey)) ? 1 : 0;
                String isLoadStr = String.valueOf(isLoad);
                paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 132), isLoadStr);
                String loadTimeStr = String.valueOf(cache.loadTime);
                paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 221), loadTimeStr);
                String saveNumStr = String.valueOf(cache.retainCount);
                paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 116), saveNumStr);
                String channel = cache.sourceToken;
                paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 109), channel);
            }
        }

        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 146), XorStringDecoder.decodeXor(new byte[]{}, 73));
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 102), videoKey);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 222), sdkVersion);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 227), status);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 97), appId);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 255), String.valueOf(eventType));
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 164), convertId);
        // The current speed is read from TrafficSpeedMonitor when the report is built.
        String speed = String.valueOf(TrafficSpeedMonitor.getInstance().getSpeed());
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 252), speed);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 170), extra);
        reportWithParams(token, adUrl, null, null, paramsMap);
    }

    /**
     * Timed event report. Common parameters are appended last, and ptoken and adAppId fill the
     * request and app id slots.
     */
    public static void reportTimedEvent(String eventId, String eventName, String eventValue, String ptoken,
                                        String adAppId, long duration, int totalFlow, boolean allowRedirect) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 249), StringDecryptor.decrypt2(new byte[]{}, 48));
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 32), eventId);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 80), eventValue);
        String durationStr = String.valueOf(duration);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 234), durationStr);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 173), String.valueOf(totalFlow));
        // allowRedirect picks which key holds eventName.
        if (allowRedirect) {
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 55), eventName);
        } else {
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 115), eventName);
        }

        String durationNum = String.valueOf(duration);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 220), durationNum);
        long currentMs = System.currentTimeMillis();
        // Cost is measured from the moment parsed from ptoken.
        long tokenMs = parseTimestamp(ptoken);
        String costMs = String.valueOf(currentMs - tokenMs);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 135), costMs);
        CommonParamsAppender.append(paramsMap);
        reportWithParams(ptoken, adAppId, null, null, paramsMap);
    }

    /**
     * Duration event report. vasTime picks the key for eventName, and allowRedirect is sent as "2"
     * or "1".
     */
    public static void reportDurationEvent(String eventId, String eventName, String eventValue, String ptoken,
                                           String adAppId, int exposedTime, boolean allowRedirect, boolean vasTime) {
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 42), XorStringDecoder.decodeXor(new byte[]{}, 250));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 100), eventId);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 182), eventValue);
        String exposedTimeStr = String.valueOf(exposedTime);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 14), exposedTimeStr);
        if (vasTime) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 196), eventName);
        } else {
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 59), eventName);
        }

        if (allowRedirect) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 19), String.valueOf(2));
        } else {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 19), String.valueOf(1));
        }

        long currentMs = System.currentTimeMillis();
        long tokenMs = parseTimestamp(ptoken);
        String costMs = String.valueOf(currentMs - tokenMs);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 43), costMs);
        CommonParamsAppender.append(params);
        reportWithParams(ptoken, adAppId, null, null, params);
    }

    /**
     * Fixes extra at -1 so it is left out.
     */
    public static void reportSimpleEvent(String ptoken, String adId, String eventType, String source, String adType, boolean eventValue) {
        reportEventWithCode(ptoken, adId, eventType, source, adType, -1, eventValue);
    }

    /**
     * Event report dispatched as a record: channel is the source, ad id is adType, and extra is
     * ptoken.
     */
    public static void reportEventWithCode(String ptoken, String adId, String eventType, String source, String adType, int extra, boolean eventValue) {
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 22), XorStringDecoder.decodeXor(new byte[]{}, 109));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 236), ptoken);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 46), eventType);
        // eventValue picks which key holds adId.
        if (eventValue) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 60), adId);
        } else {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 240), adId);
        }

        if (extra != -1) {
            String extraStr = String.valueOf(extra);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 155), extraStr);
        }

        String url = AdRecord.replaceParams(StringDecryptor.decrypt2(new byte[]{}, 157), params);
        AdRecord interceptReportRecord = new AdRecord(url, StringDecryptor.decrypt2(new byte[]{}, 90));
        interceptReportRecord.setChannel(source);
        interceptReportRecord.setAdId(adType);
        interceptReportRecord.setExtra(ptoken);
        dispatchReport(interceptReportRecord);
    }

    /**
     * Forwards to the seven-argument reportAdEvent2 with a trailing -1.
     */
    public static void reportAdEvent(AdInfo adInfo, String eventType, String sourceToken, String costTime, int echoStr, String action) {
        reportAdEvent2(adInfo, eventType, sourceToken, costTime, echoStr, action, -1);
    }

    /**
     * Detail report. echoStr, offset1, requestNum, videoSource and errorCode are sent as text,
     * while offset is not used.
     */
    public static void reportAdDetail(AdInfo adInfo, String eventType, String sourceToken, String costTime, int echoStr, String action, int offset, int offset1, int requestNum, int videoSource, int errorCode) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 34), XorStringDecoder.decodeXor(new byte[]{}, 50));
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 40), sourceToken);
        String appName = adInfo.getAppName();
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 179), appName);
        String landingUrl = adInfo.getLandingUrl();
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 169), landingUrl);
        String errorCodeStr = String.valueOf(echoStr);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 255), errorCodeStr);
        // Show info adds its title and a fixed "1"; otherwise image info adds its raw JSON.
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo() != null ? adInfo.getShowInfo().getTitle() : "";
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 62), title);
            String type = String.valueOf(1);
            paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 27), type);
        } else if (adInfo.getImageInfo() != null) {
            String imgRawJson = adInfo.getImageInfo() != null ? adInfo.getImageInfo().getRawJson() : "";
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 236), imgRawJson);
        }

        String skipTime = String.valueOf(adInfo.getSkipTime());
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 252), skipTime);
        String token = String.valueOf(offset1);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 90), token);
        String syncTime = String.valueOf(requestNum);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 124), syncTime);
        String endTime = String.valueOf(videoSource);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 59), endTime);
        String flowNum = String.valueOf(errorCode);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 190), flowNum);
        String isPlayAvailableAuto = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getName());
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 11), isPlayAvailableAuto);
        String preloadTime = String.valueOf(adInfo.getSkipTime());
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 86), preloadTime);
        // Style 9 adds the subtype and, when item info exists, an enabled flag of "1" or "0".
        if (adInfo.getAdStyle() == 9) {
            String type = String.valueOf(adInfo.getSubType());
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 136), type);
        }

        // A non-empty action is Base64 encoded with NO_WRAP.
        if (!TextUtils.isEmpty(action)) {
            String actionEncode = Base64.encodeToString(action.getBytes(), 2);
            paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 128), actionEncode);
        }

        if (adInfo.getAdStyle() == 9) {
            AdItemInfo appId = adInfo.getAppId();
            if (appId != null) {
                paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 130), appId.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        long currentMS = System.currentTimeMillis();
        long startTime = adInfo.getStartTime();
        String msg = String.valueOf(currentMS - startTime);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 64), msg);
        long bytes = System.currentTimeMillis();
        long temp = parseTimestamp(adInfo.getToken());
        String vastTime = String.valueOf(bytes - temp);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 183), vastTime);
        AdViewHelper.fillAdParams(adInfo, paramsMap);
        CommonParamsAppender.append(paramsMap);
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), eventType, null, paramsMap);
    }

    /**
     * Event report that first resets the ad's load time, like reportAdEventDetail.
     */
    public static void reportAdEvent(AdInfo adInfo, String url, String channel, String appId, int event, String ext, int loadType) {
        if (adInfo == null) {
            return;
        }
        adInfo.setLoadTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 46), XorStringDecoder.decodeXor(new byte[]{}, 72));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 182), channel);
        String getAppName = adInfo.getAppName();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 212), getAppName);
        String pkg = adInfo.getPkg();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 212), pkg);
        String event2 = String.valueOf(event);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 38), event2);
        if (adInfo.getShowInfo() != null) {
            String showPortrait = adInfo.getShowInfo().getUrl();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 113), showPortrait);
            String materialType = String.valueOf(1);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 57), materialType);
        } else if (adInfo.getImageInfo() != null) {
            String image = adInfo.getImageInfo().getUrl();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 195), image);
        }
        params.put(StringDecryptor.decrypt2(new byte[]{}, 196), appId);
        String pos = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getId());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 90), pos);
        String skipTimeText = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 174), skipTimeText);
        AdConfigModel position = adInfo.getSlotInfo();
        // With slot info, the field holds the milliseconds since the request time when the
        // skip-enabled flag is set, else the slot's load duration.
        if (position != null) {
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 241), String.valueOf(adInfo.isSkipEnabledFlag() ? System.currentTimeMillis() - adInfo.getRequestTime() : position.getLoadDuration()));
        }
        if (adInfo.getAdStyle() == 9) {
            String apiValue = String.valueOf(adInfo.getSubType());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 164), apiValue);
        }
        // A non-empty ext is Base64 encoded with NO_WRAP.
        if (!TextUtils.isEmpty(ext)) {
            String str = Base64.encodeToString(ext.getBytes(), 2);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 248), str);
        }
        if (adInfo.getAdStyle() == 9) {
            AdItemInfo name = adInfo.getAppId();
            if (name != null) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 112), name.isSwitchOn() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String v2 = String.valueOf(System.currentTimeMillis() - adInfo.getStartTime());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 20), v2);
        String v3 = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken()));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 31), v3);
        AdViewHelper.fillAdParams(adInfo, params);
        DeviceInfoFiller.fillDeviceInfo(params);
        // A loadType other than -1 is written after the device fill.
        if (loadType != -1) {
            String str2 = String.valueOf(loadType);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 20), str2);
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), url, null, params);
    }

    /**
     * Forwards to the twelve-argument reportAdShow with no dimension info and content duration -1,
     * so that method leaves the content duration field out.
     */
    public static void reportAdEventBasic(AdInfo adInfo, int event, String url, String channel, String source, int subType, int value, String extra,
            int version, int loadType) {
        reportAdShow(adInfo, event, url, channel, source, subType, value, null, -1, extra, version, loadType);
    }

    /**
     * Detailed event report with material, label, click type, timing and device fields.
     */
    public static void reportAdEventDetailed(AdInfo adInfo, int event, String url, String channel, String source, int subType, int value,
            DimensionInfo dimension, int count, String extra, int version, int loadType) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 29), XorStringDecoder.decodeXor(new byte[]{}, 95));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 68), channel);
        String getAppName = adInfo.getAppName();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 84), getAppName);
        String pkg = adInfo.getPkg();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 173), pkg);
        if (dimension != null) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 219), XorStringDecoder.decodeXor(new byte[]{}, 134));
        }
        String typeStr = String.valueOf(subType);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 14), typeStr);
        // -999 marks an absent value
        if (value != -999) {
            String val = String.valueOf(value);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 57), val);
        }
        if (adInfo.getShowInfo() != null) {
            String showHttpPortrait = adInfo.getShowInfo().getUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 136), showHttpPortrait);
            String materialType = String.valueOf(1);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 79), materialType);
        } else if (adInfo.getImageInfo() != null) {
            String localUrl = adInfo.getImageInfo().getUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 218), localUrl);
        }
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 218), source);
        String actionType = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getId());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 130), actionType);
        String actionTime = String.valueOf(adInfo.getSkipTime());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 122), actionTime);
        String eventText = String.valueOf(event);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 218), eventText);
        if (adInfo.getAdStyle() == 9) {
            String apiValue = String.valueOf(adInfo.getSubType());
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 233), apiValue);
        }
        AdInfo2 info = adInfo.getSecondaryInfo();
        String labels = "";
        String content;
        // Combines the data of the valid secondary info and the valid click track, joined by a
        // separator when both exist. The result is Base64 encoded; when neither is valid there is
        // no entry.
        if (info != null && info.isValid()) {
            content = info.getData();
        } else {
            content = "";
        }
        AdInfo2 track = adInfo.getClickTrack();
        if (track != null && track.isValid()) {
            if (TextUtils.isEmpty(content)) {
                content = track.getData();
            } else {
                content = content + XorStringDecoder.decodeXor(new byte[]{}, 159) + track.getData();
            }
        }
        if (!TextUtils.isEmpty(content)) {
            String encoded = Base64.encodeToString(content.getBytes(), 2);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 192), encoded);
        }
        // click types 1 and 2 are reported shifted by one, anything else as 1
        int source2;
        if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getClickSetting() != null) {
            int clickType = adInfo.getSlotInfo().getClickSetting().getType();
            if (clickType == 1 || clickType == 2) {
                source2 = clickType + 1;
            } else {
                source2 = 1;
            }
        } else {
            source2 = 1;
        }
        String clickTime = String.valueOf(source2);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 238), clickTime);
        if (adInfo.getAdStyle() == 9) {
            AdItemInfo appId = adInfo.getAppId();
            if (appId != null && appId.hasSwitch()) {
                map.put(XorStringDecoder.decodeXor(new byte[]{}, 33), appId.isSwitchOn() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String duration = String.valueOf(System.currentTimeMillis() - adInfo.getStartTime());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 122), duration);
        String clickState = String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken()));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 16), clickState);
        AdConfigModel cfg = adInfo.getSlotInfo();
        if (cfg != null) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 58),
                    String.valueOf(adInfo.isSkipEnabledFlag() ? System.currentTimeMillis() - adInfo.getRequestTime() : cfg.getLoadDuration()));
        }
        AdViewHelper.fillAdParams(adInfo, map);
        AdInfoHelper.putLabelExtras(adInfo, map);
        DeviceInfoFiller.fillDeviceInfo(map);
        // A count of -1 means absent.
        if (count != -1) {
            String codeValue = String.valueOf(count);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 161), codeValue);
        }
        // With a non-empty extra, a label records which of the secondary and click track parts are
        // valid. It is "" when neither is.
        if (!TextUtils.isEmpty(extra)) {
            AdInfo2 info2 = adInfo.getSecondaryInfo();
            if (info2 != null && info2.isValid()) {
                labels = XorStringDecoder.decodeXor(new byte[]{}, 78);
            }
            AdInfo2 track2 = adInfo.getClickTrack();
            if (track2 != null && track2.isValid()) {
                if (TextUtils.isEmpty(labels)) {
                    labels = XorStringDecoder.decodeXor(new byte[]{}, 51);
                } else {
                    labels = labels + StringDecryptor.decrypt2(new byte[]{}, 55);
                }
            }
            map.put(StringDecryptor.decrypt2(new byte[]{}, 250), labels);
        }
        // A version of -1 means absent.
        if (version != -1) {
            String versionText = String.valueOf(version);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 127), versionText);
        }
        // loadType is sent after conversion by ReportValueConverter.
        String loadTypeText = String.valueOf(ReportValueConverter.convert(loadType));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 146), loadTypeText);
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), url, null, map);
    }

    /**
     * Unpacks source append and splash orientation from params. A null params object sends
     * nothing.
     */
    public static void reportAdEventWithParams(AdConfig config, AdInfo adInfo, AdParams params, int style, int extraValue,
            String eventId, long duration, String key, int eventType) {
        if (params == null) {
            return;
        }
        reportAdEventExtended(config, adInfo, style, extraValue, params.getSourceAppend(), eventId, params.getSplashOrientation(), duration, key, eventType);
    }

    /**
     * Extended event report dispatched as a record whose message is subType and whose extra is
     * eventId.
     */
    public static void reportAdEventExtended(AdConfig config, AdInfo adInfo, int style, int extraValue, String subType, String eventId,
            int orientation, long duration, String key, int eventType) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 155), StringDecryptor.decrypt2(new byte[]{}, 129));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 80), eventId);
        String getAppName = adInfo.getAppName();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 171), getAppName);
        String pkg2 = adInfo.getPkg();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 246), pkg2);
        String durationText = String.valueOf(duration);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 245), durationText);
        String eventTypeText = String.valueOf(eventType);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 181), eventTypeText);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 122), key);
        String position = String.valueOf(adInfo.getConfig().getId());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 136), position);
        if (adInfo.getShowInfo() != null) {
            String showHttpPortrait = String.valueOf(1);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 230), showHttpPortrait);
            String materialType = adInfo.getShowInfo().getUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 95), materialType);
        } else if (adInfo.getImageInfo() != null) {
            String localUrl = adInfo.getImageInfo().getUrl();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 132), localUrl);
        }
        // For style 2, style is sent, extraValue only when style is 2, and the preloaded flag as
        // "2" or "1".
        if (adInfo.getAdStyle() == 2) {
            String clickType = String.valueOf(style);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 3), clickType);
            if (style == 2) {
                String clickArea = String.valueOf(extraValue);
                map.put(XorStringDecoder.decodeXor(new byte[]{}, 102), clickArea);
            }
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 235), adInfo.isPreloaded() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adInfo.isPreloaded()) {
            AdInfo2 info = adInfo.getSecondaryInfo();
            if (info != null && info.isValid()) {
                String apiValue = Base64.encodeToString(info.getData().getBytes(), 2);
                map.put(StringDecryptor.decrypt2(new byte[]{}, 183), apiValue);
            }
        }
        // The config fields are sent only when config is non-null.
        if (config != null) {
            String startTime = String.valueOf(config.adStyle);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 206), startTime);
            String value = String.valueOf(config.sceneType);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 119), value);
            String eventKeyStr = String.valueOf(config.openType);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 199), eventKeyStr);
            String clickTime = config.videoType;
            map.put(StringDecryptor.decrypt2(new byte[]{}, 254), clickTime);
            String clickPos = config.sortWeight;
            map.put(StringDecryptor.decrypt2(new byte[]{}, 191), clickPos);
            String clickLatency = config.maxRetry;
            map.put(StringDecryptor.decrypt2(new byte[]{}, 144), clickLatency);
            String clickEfficiency = config.enableFlag;
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 211), clickEfficiency);
            String clickArea2 = config.layoutType;
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 163), clickArea2);
            String parentId = String.valueOf(config.subAdList);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 83), parentId);
        }
        String value2 = String.valueOf(adInfo.getSkipTime());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 162), value2);
        String eventKeyStr2 = String.valueOf(getAdType(adInfo));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 123), eventKeyStr2);
        // One clock reading serves both the token-based elapsed field and the start-time elapsed
        // field.
        long currentTime = System.currentTimeMillis();
        String clickTime2 = String.valueOf(currentTime - parseTimestamp(adInfo.getToken()));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 72), clickTime2);
        String adTime = String.valueOf(currentTime - adInfo.getStartTime());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 67), adTime);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 207), String.valueOf(adInfo.isSkipEnabledFlag() ? System.currentTimeMillis() - adInfo.getRequestTime() : adInfo.getSlotInfo().getLoadDuration()));
        AdViewHelper.fillAdParams(adInfo, map);
        AdInfoHelper.putLabelExtras(adInfo, map);
        DeviceInfoFiller.fillDeviceInfo(map);
        AdRecord adEventRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt2(new byte[]{}, 91), map),
                XorStringDecoder.decodeXor(new byte[]{}, 129));
        adEventRecord.setAdId(adInfo.getAdId());
        adEventRecord.setChannel(adInfo.getToken());
        adEventRecord.setMessage(subType);
        adEventRecord.setExtra(eventId);
        dispatchReport(adEventRecord);
    }

    /**
     * Forwards to reportAdEventExtra with a null final argument.
     */
    public static void reportAdEventSimple(AdInfo adInfo, int style, String eventId, String eventType) {
        reportAdEventExtra(adInfo, style, eventId, eventType, null);
    }

    /**
     * Play duration report. It sums the intervals and, for style 9 ads with a show URL, adds the
     * cache entry details.
     */
    public static void reportPlayDuration(AdInfo adInfo, int playTime, String appPackage,
                                          String playStatus, List<Long> intervals) {
        if (adInfo == null)
            return;

        Map<String, String> params = new HashMap<>();
        // Example: intervals [40, 60] give "100" and "2". A null or empty list adds neither field.
        if (intervals != null && intervals.size() > 0) {
            long sum = 0;
            for (long v : intervals) {
                sum += v;
            }
            params.put(XorStringDecoder.decode(new byte[]{}, 155), String.valueOf(sum));
            params.put(XorStringDecoder.decode(new byte[]{}, 135),
                    String.valueOf(intervals.size()));
        }

        boolean isBannerVideo = adInfo.getAdStyle() == 9;

        if (isBannerVideo && adInfo.getShowInfo() != null
                && !TextUtils.isEmpty(adInfo.getShowInfo().getUrl())) {
            String url = adInfo.getShowInfo().getUrl();
            com.vivo.mobilead.cache.AdCacheEntry entry = com.vivo.mobilead.storage.AdCacheManager.getInstance().getEntry(url);

            if (entry != null) {
                // The cache flag is 1 only when caching is enabled and a cached file exists for
                // the URL.
                String playStrageType = String.valueOf(
                        (AdConfigManager.getInstance().isCacheEnabled() &&
                        !TextUtils.isEmpty(com.vivo.mobilead.storage.AdCacheManager.getInstance().getCachedFile(url)))
                                        ? 1 : 0);

                params.put(StringDecoder.decode(new byte[]{}, 252),
                        playStrageType);
                params.put(StringDecoder.decode(new byte[]{}, 74),
                        String.valueOf(entry.strategy));

                params.put(XorStringDecoder.decode(new byte[]{}, 238),
                        String.valueOf(entry.size));
                params.put(StringDecoder.decode(new byte[]{}, 46),
                        entry.md5);
            }
        }

        params.put(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 160));
        params.put(StringDecoder.decode(new byte[]{}, 165),
                adInfo.getLandingUrl());

        params.put(XorStringDecoder.decode(new byte[]{}, 146), playStatus);
        params.put(XorStringDecoder.decode(new byte[]{}, 28), adInfo.getAppName());


        //上报播放视频画面id
        if (adInfo.getShowInfo() != null)
            params.put(StringDecoder.decode(new byte[]{}, 244), adInfo.getShowInfo().getId());
        else if (adInfo.getImageInfo() != null)
            params.put(StringDecoder.decode(new byte[]{}, 223), adInfo.getImageInfo().getId());
        //上报skip参数
        params.put(XorStringDecoder.decode(new byte[]{}, 37),
                String.valueOf(adInfo.getConfig() == null ? -1 :
                        adInfo.getConfig().getSkipType()));
        params.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(adInfo.getSkipTime()));


        params.put(XorStringDecoder.decode(new byte[]{}, 209), String.valueOf(playTime));

        // token, ad id and appPackage fill the request, app and position id slots.
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), appPackage,
                null, params);
    }

    /**
     * Forwards to reportAdShowDefault with a false flag and a fixed decoder value.
     */
    public static void reportAdEvent(AdInfo adInfo, int apkVersion, AdConfig config, String extras) {
        reportAdShowDefault(adInfo, apkVersion, config, extras, false, StringDecoder.decode(new byte[]{}, 45));
    }

    /**
     * Click detail report with the config's click coordinates, item download fields, a deep link
     * style, and a Base64 encoded extendUrl.
     */
    public static void reportAdDetail(AdInfo adInfo, AdConfig config, String whiteListPackage
            , String deeplinkUrl, String subUrl, int installStatus, String extendUrl) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 250));
        params.put(StringDecoder.decode(new byte[]{}, 123), adInfo.getAppName());

        if (adInfo.getShowInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 33), adInfo.getShowInfo().getId());

        }
        params.put(StringDecoder.decode(new byte[]{}, 54),
                adInfo.getLandingUrl());
        params.put(StringDecoder.decode(new byte[]{}, 193),
                String.valueOf(adInfo.getSkipTime()));

        if (config != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 86), config.scene);
            params.put(XorStringDecoder.decode(new byte[]{}, 42), String.valueOf(config.clickMode));
            params.put(XorStringDecoder.decode(new byte[]{}, 67), String.valueOf(config.x));
            params.put(XorStringDecoder.decode(new byte[]{}, 127), String.valueOf(config.y));
            params.put(XorStringDecoder.decode(new byte[]{}, 211), String.valueOf(config.rawX));
            params.put(StringDecoder.decode(new byte[]{}, 100), String.valueOf(config.rawY));
            params.put(XorStringDecoder.decode(new byte[]{}, 60), String.valueOf(config.clickArea));
            params.put(XorStringDecoder.decode(new byte[]{}, 89), String.valueOf(config.extra));

            AdUtils.putReportParams(config, params, adInfo.getSlotInfo());
        }

        if (adInfo.getDownloadInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 23),
                    adInfo.getDownloadInfo().getPackageName());
        }

        AdItemInfo bannerItem = adInfo.getItemInfo();
        int bannerExtras = -1;
        if (bannerItem != null) {
            // The whitelist package, install status and item URL, name and id are added only when
            // the item is both enabled and downloaded.
            if (bannerItem.isEnabled() && bannerItem.isDownloaded()) {
                if (!TextUtils.isEmpty(whiteListPackage))
                    params.put(XorStringDecoder.decode(new byte[]{}, 84), whiteListPackage);
                if (installStatus != -1)
                    params.put(StringDecoder.decode(new byte[]{}, 233), String.valueOf(installStatus));


                params.put(StringDecoder.decode(new byte[]{}, 233), bannerItem.getUrl());
                params.put(XorStringDecoder.decode(new byte[]{}, 54), bannerItem.getName());
                params.put(StringDecoder.decode(new byte[]{}, 25), String.valueOf(bannerItem.getId()));
            }

            //标识物料状态:已经下载为1，否则为0
            if (adInfo.getAdStyle() == 9) {
                params.put(StringDecoder.decode(new byte[]{}, 16),
                        bannerItem.isDownloaded() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        params.put(XorStringDecoder.decode(new byte[]{}, 35), deeplinkUrl);

        //上报deeplink渲染的样式
        if (adInfo.getDownloadInfo() != null &&
                !TextUtils.isEmpty(adInfo.getDownloadInfo().getDeeplinkUrl())) {

            params.put(XorStringDecoder.decode(new byte[]{}, 179),
                    String.valueOf(adInfo.getRenderStyle()));
        }

        // Without a config, the skip type falls back to -1.
        params.put(StringDecoder.decode(new byte[]{}, 196),
                String.valueOf(adInfo.getConfig() != null ? adInfo.getConfig().getSkipType() : bannerExtras));

        //视频增加subType上报
        if (adInfo.getAdStyle() == 9) {
            params.put(XorStringDecoder.decode(new byte[]{}, 243), String.valueOf(adInfo.getSubType()));
        }

        if (!TextUtils.isEmpty(subUrl))
            params.put(XorStringDecoder.decode(new byte[]{}, 21), subUrl);


        // 传入base64之后的数据
        if (!TextUtils.isEmpty(extendUrl)) {
            String base64Result = Base64.encodeToString(extendUrl.getBytes(),
                    Base64.NO_WRAP);
            params.put(StringDecoder.decode(new byte[]{}, 173), base64Result);

        }

        params.put(StringDecoder.decode(new byte[]{}, 246),
                String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        AdViewHelper.fillAdParams(adInfo, params);

        DeviceInfoFiller.fill(params);
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), "", null, params);
    }

    /**
     * Forwards with a null extras map.
     */
    public static void reportAdShow(AdInfo adInfo, int playProgress, AdConfig config,
                                    String clickId, boolean firstExpireShow, String clickSource,
                                    int bottomH5Status) {
        reportAdShowWithExtras(adInfo, playProgress, config, clickId, firstExpireShow, clickSource,
                bottomH5Status, null);
    }

    /**
     * Forwards with no dimension info.
     */
    public static void reportAdShowWithExtras(AdInfo adInfo, int playProgress,
                                              AdConfig config, String clickId,
                                              boolean firstExpireShow, String clickSource,
                                              int bottomH5Status,
                                              Map<String, String> extraParams) {
        reportAdShowFull(adInfo, playProgress, config, clickId, firstExpireShow, clickSource,
                bottomH5Status, extraParams, null);
    }

    /**
     * Full show report. Caller extras are merged first, then config, material, click and layout
     * fields.
     */
    public static void reportAdShowFull(AdInfo adInfo, int playProgress,
                                        AdConfig config, String clickId,
                                        boolean firstExpireShow, String clickSource,
                                        int bottomH5Status,
                                        Map<String, String> extraParams,
                                        DimensionInfo dimensionInfo) {
        if (adInfo == null) return;
        Map<String, String> params = new HashMap<>();

        if (extraParams != null) {
            params.putAll(extraParams);
        }

        params.put(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 41));
        params.put(StringDecoder.decode(new byte[]{}, 195), adInfo.getAppName());

        if (dimensionInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 158));
        }

        if (bottomH5Status != -1)
            params.put(XorStringDecoder.decode(new byte[]{}, 2), String.valueOf(bottomH5Status));

        if (adInfo.getShowInfo() != null)
            params.put(StringDecoder.decode(new byte[]{}, 54), adInfo.getShowInfo().getId());
        params.put(StringDecoder.decode(new byte[]{}, 98), adInfo.getLandingUrl());
        params.put(StringDecoder.decode(new byte[]{}, 232),
                String.valueOf(adInfo.getSkipTime()));

        int w = 1;
        if (config != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 246), config.scene);
            params.put(XorStringDecoder.decode(new byte[]{}, 32), String.valueOf(config.clickMode));
            params.put(XorStringDecoder.decode(new byte[]{}, 18), String.valueOf(config.x));
            params.put(XorStringDecoder.decode(new byte[]{}, 45), String.valueOf(config.y));
            params.put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(config.rawX));
            params.put(StringDecoder.decode(new byte[]{}, 80),
                    String.valueOf(config.rawY));
            params.put(XorStringDecoder.decode(new byte[]{}, 42), String.valueOf(config.jumpType));
            params.put(StringDecoder.decode(new byte[]{}, 100), String.valueOf(config.actionType));
            params.put(StringDecoder.decode(new byte[]{}, 110), String.valueOf(config.clickArea));
            params.put(XorStringDecoder.decode(new byte[]{}, 63), String.valueOf(config.extra));

            int jumpType = config.jumpType;
            // The play progress is sent only for jump types 1 and 4.
            if (jumpType == 1 || jumpType == 4) {
                params.put(StringDecoder.decode(new byte[]{}, 83), String.valueOf(playProgress));
            }

            AdUtils.putReportParams(config, params, adInfo.getSlotInfo());
        }

        if (adInfo.getDownloadInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 139),
                    adInfo.getDownloadInfo().getPackageName());
        }


        params.put(StringDecoder.decode(new byte[]{}, 247), clickId);

        if (adInfo.getAdStyle() == 9) {
            AdItemInfo adItemInfo = adInfo.getItemInfo();
            if (adItemInfo != null && adItemInfo.isEnabled()) {
                //标识物料状态:已经下载为1，否则为0
                params.put(XorStringDecoder.decode(new byte[]{}, 233),
                        adItemInfo.isDownloaded() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        //上报deeplink渲染的样式
        if (adInfo.getDownloadInfo() != null &&
                !TextUtils.isEmpty(adInfo.getDownloadInfo().getDeeplinkUrl())) {
            params.put(XorStringDecoder.decode(new byte[]{}, 246),
                    String.valueOf(adInfo.getRenderStyle()));
        }

        params.put(StringDecoder.decode(new byte[]{}, 17),
                String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getSkipType()));

        // The first-expire flag is sent only for ads that AdTypeChecker.isSupported accepts.
        if (AdTypeChecker.isSupported(adInfo)) {
            params.put(StringDecoder.decode(new byte[]{}, 233),
                    firstExpireShow ? String.valueOf(1) : String.valueOf(0));
        }

        //视频增加subType上报
        if (adInfo.getAdStyle() == 9) {
            params.put(XorStringDecoder.decode(new byte[]{}, 9),
                    String.valueOf(adInfo.getSubType()));
        }

        if (!TextUtils.isEmpty(clickSource))
            params.put(XorStringDecoder.decode(new byte[]{}, 47), clickSource);

        // 传入base64之后的数据
        if (adInfo.isPreloaded()) {
            AdInfo2 adInfo2;
            if (TextUtils.equals(clickSource, StringDecoder.decode(new byte[]{}, 176))) {
                adInfo2 = adInfo.getSecondaryInfo();
            } else {
                adInfo2 = adInfo.getClickTrack();
            }
            if (adInfo2 != null && adInfo2.isValidAd()) {
                String base64Result = Base64.encodeToString(adInfo2.getTitle().getBytes(),
                        Base64.NO_WRAP);
                params.put(XorStringDecoder.decode(new byte[]{}, 84), base64Result);
            }
        }

        //布局类型为1、2时分别上报2、3，其余上报1
        if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getLayout() != null) {
            int layoutType = adInfo.getSlotInfo().getLayout().getType();
            if (layoutType == 1 || layoutType == 2) {
                w = 1 + layoutType;
            }
        }

        params.put(XorStringDecoder.decode(new byte[]{}, 75), String.valueOf(w));

        //距广告下发的耗时（毫秒）
        params.put(XorStringDecoder.decode(new byte[]{}, 166), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        AdViewHelper.fillAdParams(adInfo, params);

        AdInfoHelper.putLabelExtras(adInfo, params);
        DeviceInfoFiller.fill(params);
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), "", null, params);
    }

    /**
     * Event report. The report event comes from the config, or is "" without one, and fills the
     * position slot.
     */
    public static void reportAdEvent(AdInfo adInfo, int eventCode, AdConfig adConfig,
                                     String requestId, boolean targetBehavior,
                                     String extra) {

        if (adInfo == null) return;

        Map<String, String> extras = new HashMap<>();
        extras.put(StringDecryptor.decrypt(new byte[]{}, 133), StringDecryptor.decrypt(new byte[]{}, 228));

        extras.put(StringDecryptor.decrypt(new byte[]{}, 34), adInfo.getAppName());
        if (adInfo.getShowInfo() != null) {
            extras.put(StringDecryptor.decrypt(new byte[]{}, 230), adInfo.getShowInfo().getShowId());
        }
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 244), adInfo.getLandingUrl());

        extras.put(StringDecryptor.decrypt(new byte[]{}, 137), String.valueOf(adInfo.getSkipTime()));
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 232), requestId);

        String reportEvent;
        if (adConfig != null) {
            extras.put(StringDecryptor.decrypt(new byte[]{}, 95), String.valueOf(adConfig.primaryValue));
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 66), String.valueOf(adConfig.primaryValue));
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 243), String.valueOf(adConfig.secondaryValue));
            extras.put(StringDecryptor.decrypt(new byte[]{}, 107), String.valueOf(adConfig.tertiaryValue));
            extras.put(StringDecryptor.decrypt(new byte[]{}, 83), String.valueOf(adConfig.triggerType));
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 35), String.valueOf(adConfig.levelValue));
            extras.put(StringDecryptor.decrypt(new byte[]{}, 21), String.valueOf(adConfig.stateValue));
            // The event code is sent only for trigger types 1 and 4.
            if (adConfig.triggerType == 1 || adConfig.triggerType == 4)
                extras.put(XorStringDecoder.decodeXor(new byte[]{}, 189), String.valueOf(eventCode));

            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 5), String.valueOf(adConfig.baseValue));
            extras.put(StringDecryptor.decrypt(new byte[]{}, 17), adConfig.paramText);
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 35), String.valueOf(adConfig.resultValue));
            reportEvent = adConfig.reportEvent;

            AdUtils.putReportParams(adConfig, extras, adInfo.getExtraInfo());
        } else {
            reportEvent = "";
        }
        if (adInfo.getDownloadInfo() != null) {
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 41), adInfo.getDownloadInfo().getPackageName());
        }
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 199),
                String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getType()));


        // targetBehavior is sent as "1" or "0" only for ads that AdTypeChecker.isApplicable
        // accepts.
        if (AdTypeChecker.isApplicable(adInfo)) {
            extras.put(StringDecryptor.decrypt(new byte[]{}, 0), targetBehavior ? String.valueOf(1) : String.valueOf(0));
        }

        if (adInfo.getAdStyle() == 9) {
            extras.put(StringDecryptor.decrypt(new byte[]{}, 20), String.valueOf(adInfo.getSubType()));
        }

        if (!TextUtils.isEmpty(extra)) {
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 235), extra);
        }

        if (null != adInfo.getDownloadInfo()) {
            if (!TextUtils.isEmpty(adInfo.getDownloadInfo().getLinkUrl())) {
                extras.put(XorStringDecoder.decodeXor(new byte[]{}, 130), String.valueOf(adInfo.getRenderStyle()));
            }
        }

        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 170), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        AdViewHelper.fillAdParams(adInfo, extras);
        AdInfoHelper.putLabelExtras(adInfo, extras);
        DeviceInfoFiller.fill(extras);

        reportWithParams(adInfo.getToken(), adInfo.getAdId(), reportEvent, null, extras);
    }

    /**
     * Close/action report sent through reportWithParams with extra in the position slot.
     */
    public static void reportAdAction(AdInfo adInfo, int eventCode, int closeType,
                                      int index, String requestId, String extra) {
        if (adInfo == null) return;

        Map<String, String> extras = new HashMap<>();
        extras.put(StringDecryptor.decrypt(new byte[]{}, 111), XorStringDecoder.decodeXor(new byte[]{}, 39));
        extras.put(StringDecryptor.decrypt(new byte[]{}, 1), requestId);

        extras.put(StringDecryptor.decrypt(new byte[]{}, 12), adInfo.getAppName());
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 176), adInfo.getLandingUrl());
        extras.put(StringDecryptor.decrypt(new byte[]{}, 235), String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getType()));
        if (adInfo.getShowInfo() != null) {
            // With show info, event code 1 adds index and one fixed pair, while other codes add a
            // different pair. Both cases then add the event code and show id.
            if (eventCode == 1) {
                extras.put(XorStringDecoder.decodeXor(new byte[]{}, 70), String.valueOf(index));
                extras.put(StringDecryptor.decrypt(new byte[]{}, 32), XorStringDecoder.decodeXor(new byte[]{}, 141));
            } else {
                extras.put(StringDecryptor.decrypt(new byte[]{}, 83), XorStringDecoder.decodeXor(new byte[]{}, 229));
            }
            extras.put(StringDecryptor.decrypt(new byte[]{}, 151), String.valueOf(eventCode));
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 54), adInfo.getShowInfo().getShowId());
        } else if (adInfo.getImageInfo() != null) {
            extras.put(StringDecryptor.decrypt(new byte[]{}, 176), adInfo.getImageInfo().getImageUrl());
        }
        AdInfoHelper.putLabelExtras(adInfo, extras);

        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 106), String.valueOf(adInfo.getSkipTime()));
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 209), String.valueOf(closeType));
        extras.put(StringDecryptor.decrypt(new byte[]{}, 37), String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime()));
        extras.put(StringDecryptor.decrypt(new byte[]{}, 198), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));


        new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 56), extras),
                XorStringDecoder.decodeXor(new byte[]{}, 45));
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), extra, null, extras);
    }

    /**
     * Forwards to reportAdWithAction with an empty event action and a null final argument.
     */
    public static void reportAdSimple(AdInfo adInfo, String adEvent,
                                      String eventJson, int eventCode,
                                      int closeType, int index) {
        reportAdWithAction(adInfo, adEvent, eventJson,
                eventCode, closeType, index, "", null);
    }

    /**
     * Action report with summed durations, video cache details and an event action.
     */
    public static void reportAdWithDurations(AdInfo adInfo, String adEvent,
                                             String eventJson, int eventCode,
                                             int closeType, int index, String eventAction,
                                             int clickType, List<Long> durations) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            long sum = 0;
            for (long t : durations) {
                sum += t;
            }
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 207), String.valueOf(sum));

            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 202), String.valueOf(durations.size()));
        }

        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 5), StringDecryptor.decrypt(new byte[]{}, 180));

        if (adInfo.getAdStyle() == 9
                && adInfo.getShowInfo() != null
                && !TextUtils.isEmpty(adInfo.getShowInfo().getVideoUrl())) {
            String videoUrl = adInfo.getShowInfo().getVideoUrl();
            com.vivo.mobilead.cachemodel.AdCacheEntry adCacheEntry = com.vivo.mobilead.videocache.AdCacheManager.getInstance().getEntry(videoUrl);
            if (adCacheEntry != null) {
                extras.put(StringDecryptor.decrypt(new byte[]{}, 187), String.valueOf(
                        (AdConfigManager.getInstance().isVideoCacheEnabled() && !TextUtils.isEmpty(com.vivo.mobilead.videocache.AdCacheManager.getInstance().getCachePath(videoUrl))) ? 1 : 0));
                extras.put(StringDecryptor.decrypt(new byte[]{}, 93), String.valueOf(adCacheEntry.status));
                extras.put(StringDecryptor.decrypt(new byte[]{}, 37), String.valueOf(adCacheEntry.size));
                extras.put(StringDecryptor.decrypt(new byte[]{}, 46), adCacheEntry.detail);
            }
        }

        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 64), eventJson);

        extras.put(StringDecryptor.decrypt(new byte[]{}, 147), adInfo.getAppName());
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 134), adInfo.getLandingUrl());


        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 254), String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getType()));
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 196), String.valueOf(clickType));
        extras.put(StringDecryptor.decrypt(new byte[]{}, 171), String.valueOf(adInfo.getSubType()));
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 203), String.valueOf(adInfo.getPageType()));

        if (adInfo.getShowInfo() != null) {
            // With an empty eventAction, eventCode 1 selects the index branch. Otherwise the
            // action must equal a fixed decoder value for the index branch to be taken.
            if (TextUtils.isEmpty(eventAction)) {
                if (eventCode == 1) {
                    extras.put(StringDecryptor.decrypt(new byte[]{}, 222), String.valueOf(index));
                    extras.put(StringDecryptor.decrypt(new byte[]{}, 82), XorStringDecoder.decodeXor(new byte[]{}, 189));
                } else {
                    extras.put(StringDecryptor.decrypt(new byte[]{}, 186), XorStringDecoder.decodeXor(new byte[]{}, 208));
                }
            } else {
                if (StringDecryptor.decrypt(new byte[]{}, 144).equals(eventAction)) {
                    extras.put(StringDecryptor.decrypt(new byte[]{}, 17), String.valueOf(index));
                    extras.put(XorStringDecoder.decodeXor(new byte[]{}, 48), XorStringDecoder.decodeXor(new byte[]{}, 158));
                } else {
                    extras.put(StringDecryptor.decrypt(new byte[]{}, 211), StringDecryptor.decrypt(new byte[]{}, 118));
                }
            }
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 27), String.valueOf(eventCode));
            extras.put(XorStringDecoder.decodeXor(new byte[]{}, 84), adInfo.getShowInfo().getShowId());
        } else if (adInfo.getImageInfo() != null) {
            extras.put(StringDecryptor.decrypt(new byte[]{}, 210), adInfo.getImageInfo().getImageUrl());
        }

        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 112), String.valueOf(adInfo.getSkipTime()));
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 70), String.valueOf(closeType));
        extras.put(XorStringDecoder.decodeXor(new byte[]{}, 198), String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime()));
        extras.put(StringDecryptor.decrypt(new byte[]{}, 23), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        AdInfoHelper.putLabelExtras(adInfo, extras);

        reportWithParams(adInfo.getToken(), adInfo.getAdId(), adEvent, null, extras);
    }

    /**
     * Event report. The caller map is merged after the fixed fields and before
     * AdReportHelper.appendAdParams, so the caller overrides fixed keys and the helper overrides
     * both.
     */
    public static void reportAdEvent(AdInfo adInfo, String sourceAppend, String mediaId, int actionType, int actionValue, int scene, String triggerType,
            Map<String, String> map) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extParamsMap = new HashMap<>();
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 126), StringDecryptor.decrypt2(new byte[]{}, 10));
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 147), mediaId);
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 233), adInfo.getAdId());
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 25), adInfo.getToken());
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 124), String.valueOf(adInfo.getRenderConfig() == null ? -1 : adInfo.getRenderConfig().getRenderType()));
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 150), String.valueOf(adInfo.getAdSource()));
        if (adInfo.getVideo() != null) {
            // Video ads pick fields by triggerType: when it is empty, actionType 1 selects the
            // value branch; when it is non-empty, it must equal a fixed value for that branch.
            if (TextUtils.isEmpty(triggerType)) {
                if (actionType == 1) {
                    extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 46), String.valueOf(actionValue));
                    extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 94), StringDecryptor.decrypt2(new byte[]{}, 204));
                } else {
                    extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 119), StringDecryptor.decrypt2(new byte[]{}, 29));
                }
            } else if (StringDecryptor.decrypt2(new byte[]{}, 51).equals(triggerType)) {
                extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 50), String.valueOf(actionValue));
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 251), StringDecryptor.decrypt2(new byte[]{}, 114));
            } else {
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 141), StringDecryptor.decrypt2(new byte[]{}, 190));
            }
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 231), String.valueOf(actionType));
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 148), adInfo.getVideo().getVideoId());
        } else if (adInfo.getAppInfo() != null) {
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 122), adInfo.getAppInfo().getAppPackage());
        }
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 202), String.valueOf(adInfo.getMaterialType()));
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 39), String.valueOf(adInfo.getDspId()));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 18), String.valueOf(scene));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 158), String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime()));
        // Elapsed time since the request start time that getRequestStartTime derives from the
        // request id.
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 133), String.valueOf(System.currentTimeMillis() - getRequestStartTime(adInfo.getRequestId())));
        if (map != null) {
            extParamsMap.putAll(map);
        }
        AdReportHelper.appendAdParams(adInfo, extParamsMap);
        reportWithParams(adInfo.getRequestId(), adInfo.getPositionId(), sourceAppend, null, extParamsMap);
    }

    /**
     * Ad list report. Nothing is sent for a null or empty list, and empty id slots are passed as
     * "".
     */
    public static void reportAdList(List<AdInfo> adInfos, String mediaId, int status, int errorCode, int scene) {
        if (adInfos != null && adInfos.size() != 0) {
            JSONArray adArray = new JSONArray();
            for (AdInfo adInfo : adInfos) {
                String appPackage = "";
                if (adInfo == null) {
                    continue;
                }
                JSONObject adJson = new JSONObject();
                // Each field is added only when non-empty or non-zero. An ad with none of them
                // produces no array element.
                if (!TextUtils.isEmpty(adInfo.getToken())) {
                    JsonUtil.put(adJson, XorStringDecoder.decodeXor(new byte[]{}, 159), adInfo.getToken());
                }
                if (!TextUtils.isEmpty(adInfo.getAdId())) {
                    JsonUtil.put(adJson, StringDecryptor.decrypt2(new byte[]{}, 85), adInfo.getAdId());
                }
                if (adInfo.getDspId() != 0) {
                    JsonUtil.put(adJson, XorStringDecoder.decodeXor(new byte[]{}, 96), String.valueOf(adInfo.getDspId()));
                }
                AdAppInfo appInfo = adInfo.getAppInfo();
                if (appInfo != null) {
                    appPackage = appInfo.getAppPackage();
                }
                if (!TextUtils.isEmpty(appPackage)) {
                    JsonUtil.put(adJson, XorStringDecoder.decodeXor(new byte[]{}, 192), appPackage);
                }
                if (adJson.length() > 0) {
                    adArray.put(adJson);
                }
            }
            Map<String, String> extParamsMap = new HashMap<>();
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 17), XorStringDecoder.decodeXor(new byte[]{}, 183));
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 209), mediaId);
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 132), String.valueOf(errorCode));
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 149), String.valueOf(scene));
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 117), String.valueOf(status));
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 78), adArray.toString());
            reportWithParams("", "", "", null, extParamsMap);
        }
    }

    /**
     * Video cache report dispatched with position, request, source append and media ids set on the
     * record.
     */
    public static void reportVideoCacheEvent(AdInfo adInfo, String sourceAppend, String mediaId, String reason, long duration, String videoUrl) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extParamsMap = new HashMap<>();
        if (!TextUtils.isEmpty(videoUrl)) {
            AdCacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(videoUrl);
            if (cacheEntry != null) {
                // 1 when caching is enabled and a cached file exists for the url
                extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 67), String.valueOf(AdConfigManager.getInstance().isVideoCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedPath(videoUrl)) ? 1 : 0));
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 143), String.valueOf(cacheEntry.state));
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 203), String.valueOf(cacheEntry.progress));
            }
        }
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 21), XorStringDecoder.decodeXor(new byte[]{}, 40));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 235), mediaId);
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 112), adInfo.getAdId());
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 192), String.valueOf(duration));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 83), adInfo.getToken());
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 136), adInfo.getVideo() != null ? adInfo.getVideo().getVideoId() : "");
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 190), String.valueOf(adInfo.getDspId()));
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 108), reason);
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 145), String.valueOf(adInfo.getRenderConfig() == null ? -1 : adInfo.getRenderConfig().getRenderType()));
        AdRecord adRecord = new AdRecord(AdRecord.buildParams(StringDecryptor.decrypt2(new byte[]{}, 157), extParamsMap), XorStringDecoder.decodeXor(new byte[]{}, 189));
        adRecord.setPositionId(adInfo.getPositionId());
        adRecord.setRequestId(adInfo.getRequestId());
        adRecord.setSourceAppend(sourceAppend);
        adRecord.setMediaId(mediaId);
        dispatchReport(adRecord);
    }

    /**
     * Media load report. errorCode is sent only when greater than 0.
     */
    public static void reportMediaLoad(AdInfo adInfo, int status, int errorCode, int scene, String sourceAppend, String mediaId, List<Long> durations) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extParamsMap = new HashMap<>();
        // Example: durations [30, 70] give "100" and "2".
        if (durations != null && durations.size() > 0) {
            long totalDuration = 0L;
            for (Long duration : durations) {
                totalDuration += duration;
            }
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 228), String.valueOf(totalDuration));
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 178), String.valueOf(durations.size()));
        }
        // Cache details are added only for ad type 9 with a non-empty video URL.
        if (adInfo.getAdType() == 9 && adInfo.getVideo() != null && !TextUtils.isEmpty(adInfo.getVideo().getVideoUrl())) {
            String videoUrl = adInfo.getVideo().getVideoUrl();
            AdCacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(videoUrl);
            if (cacheEntry != null) {
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 83), String.valueOf(AdConfigManager.getInstance().isVideoCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedPath(videoUrl)) ? 1 : 0));
                extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 51), String.valueOf(cacheEntry.state));
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 38), String.valueOf(cacheEntry.progress));
                extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 47), cacheEntry.message);
            }
        }
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 16), StringDecryptor.decrypt2(new byte[]{}, 165));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 150), mediaId);
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 20), adInfo.getAdId());
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 208), adInfo.getToken());
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 41), AdReportHelper.getMaterialIds(adInfo));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 188), String.valueOf(adInfo.getDspId()));
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 93), String.valueOf(status));
        if (errorCode > 0) {
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 215), String.valueOf(errorCode));
        }
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 27), String.valueOf(adInfo.getRenderConfig() == null ? -1 : adInfo.getRenderConfig().getRenderType()));
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 96), String.valueOf(scene));
        AdRecord adRecord = new AdRecord(AdRecord.buildParams(StringDecryptor.decrypt2(new byte[]{}, 170), extParamsMap), StringDecryptor.decrypt2(new byte[]{}, 233));
        adRecord.setPositionId(adInfo.getPositionId());
        adRecord.setRequestId(adInfo.getRequestId());
        adRecord.setSourceAppend(sourceAppend);
        adRecord.setMediaId(mediaId);
        dispatchReport(adRecord);
    }

    /**
     * isSuccess picks which key holds value.
     */
    public static void reportRequestEvent(String mediaId, String reason, String value, String positionId, String requestId, String extra, boolean isSuccess) {
        Map<String, String> extParamsMap = new HashMap<>();
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 151), XorStringDecoder.decodeXor(new byte[]{}, 217));
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 114), mediaId);
        extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 224), reason);
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 6), extra);
        if (isSuccess) {
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 203), value);
        } else {
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 218), value);
        }
        AdRecord adRecord = new AdRecord(AdRecord.buildParams(StringDecryptor.decrypt2(new byte[]{}, 117), extParamsMap),
                XorStringDecoder.decodeXor(new byte[]{}, 251));
        adRecord.setPositionId(positionId);
        adRecord.setRequestId(requestId);
        adRecord.setMediaId(mediaId);
        dispatchReport(adRecord);
    }

    /**
     * Response report; nothing is sent for a null adInfo.
     */
    public static void reportAdResponse(String mediaId, AdInfo adInfo, String requestId, long startTime, int scene) {
        if (adInfo != null) {
            Map<String, String> extParamsMap = new HashMap<>();
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 247), StringDecryptor.decrypt2(new byte[]{}, 200));
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 130), mediaId);
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 232), adInfo.getToken());
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 147), adInfo.getAdId());
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 135), String.valueOf(scene));
            long currentTimeMillis = System.currentTimeMillis();
            // Ads not served from cache add their load cost and the time since startTime, and the
            // cache flag is sent as "0". Cached ads skip both timings and send "1".
            if (!adInfo.isFromCache()) {
                extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 83), String.valueOf(adInfo.getLoadCost()));
                extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 177), String.valueOf(currentTimeMillis - startTime));
            }
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 46), String.valueOf(currentTimeMillis - getRequestStartTime(requestId)));
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 21), String.valueOf(adInfo.isFromCache() ? 1 : 0));
            AdReportHelper.appendAdParams(adInfo, extParamsMap);
            AdRecord adRecord = new AdRecord(AdRecord.buildParams(XorStringDecoder.decodeXor(new byte[]{}, 234), extParamsMap), XorStringDecoder.decodeXor(new byte[]{}, 214));
            adRecord.setPositionId(adInfo.getPositionId());
            adRecord.setRequestId(adInfo.getRequestId());
            adRecord.setMediaId(mediaId);
            dispatchReport(adRecord);
        }
    }

    /**
     * Source report. When i8 is 0 it adds s4 and i9.
     */
    public static void reportAdEventForSource(String s3, AdInfo adInfo, int i8, int i9, String s4) {
        if (adInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put(XorStringDecoder.decode(new byte[]{}, 64), StringDecryptor.decrypt(new byte[]{}, 237));
            map.put(StringDecryptor.decrypt(new byte[]{}, 174), s3);
            String landingUrl = adInfo.getLandingUrl();
            map.put(StringDecryptor.decrypt(new byte[]{}, 0), landingUrl);
            String appName = adInfo.getAppName();
            map.put(XorStringDecoder.decode(new byte[]{}, 69), appName);
            map.put(XorStringDecoder.decode(new byte[]{}, 243), String.valueOf(i8));
            if (i8 == 0) {
                map.put(XorStringDecoder.decode(new byte[]{}, 127), s4);
                map.put(StringDecryptor.decrypt(new byte[]{}, 198), String.valueOf(i9));
            }
            // Item fields are added only when getAppId returns item info.
            AdItemInfo adItemInfo = adInfo.getAppId();
            if (adItemInfo != null) {
                String adId = adItemInfo.getAdId();
                map.put(XorStringDecoder.decode(new byte[]{}, 197), adId);
                String source = adItemInfo.getSource();
                map.put(StringDecryptor.decrypt(new byte[]{}, 179), source);
                String valueOf = String.valueOf(adItemInfo.getMode());
                map.put(XorStringDecoder.decode(new byte[]{}, 148), valueOf);
            }
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 212), map), XorStringDecoder.decode(new byte[]{}, 36));
            adRecord.setAdId(adInfo.getAdId());
            adRecord.setChannel(adInfo.getToken());
            adRecord.setExtra(s3);
            dispatchReport(adRecord);
        }
    }

    /**
     * Exit float list report. Nothing is sent for a null or empty list, and items with no ad are
     * skipped.
     */
    public static void reportExitFloatList(String s, List<ExitFloatItem> exitFloatItems, int i) {
        JSONArray jsonArray = new JSONArray();
        if (exitFloatItems != null && exitFloatItems.size() > 0) {
            //每个item
            for (ExitFloatItem item : exitFloatItems) {
                if (item == null) {
                    continue;
                }
                //取出adModel
                AdInfo adInfo = item.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(adInfo.getAppName())) {
                    String appName = adInfo.getAppName();
                    JsonUtils.putJsonSafe(jsonObject, XorStringDecoder.decode(new byte[]{}, 67), appName);
                }
                AdAppInfo adAppInfo = adInfo.getImageInfo();
                if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getSubtitle())) {
                    String subtitle = adAppInfo.getSubtitle();
                    JsonUtils.putJsonSafe(jsonObject, XorStringDecoder.decode(new byte[]{}, 112), subtitle);
                }
                if (!TextUtils.isEmpty(adInfo.getLandingUrl())) {
                    String landingUrl = adInfo.getLandingUrl();
                    JsonUtils.putJsonSafe(jsonObject, XorStringDecoder.decode(new byte[]{}, 90), landingUrl);
                }
                String valueOf = String.valueOf(i);
                JsonUtils.putJsonSafe(jsonObject, StringDecryptor.decrypt(new byte[]{}, 58), valueOf);
                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put(XorStringDecoder.decode(new byte[]{}, 89), StringDecryptor.decrypt(new byte[]{}, 97));
            map.put(XorStringDecoder.decode(new byte[]{}, 1), s);
            String arrayString = jsonArray.toString();
            map.put(XorStringDecoder.decode(new byte[]{}, 163), arrayString);
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 82), map), StringDecryptor.decrypt(new byte[]{}, 90));
            adRecord.setExtra(s);
            dispatchReport(adRecord);
        }
    }

    /**
     * Status report whose message is s and whose extra is the template name.
     */
    public static void reportAdStatusWithTemplate(AdInfo adInfo, int i, String s) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 236), XorStringDecoder.decode(new byte[]{}, 219));
        String valueOf = String.valueOf(i);
        map.put(XorStringDecoder.decode(new byte[]{}, 24), valueOf);
        String landingUrl = adInfo.getLandingUrl();
        map.put(XorStringDecoder.decode(new byte[]{}, 55), landingUrl);
        String templateName = adInfo.getTemplateName();
        map.put(XorStringDecoder.decode(new byte[]{}, 133), templateName);
        String valueOf2 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getConfigType());
        map.put(XorStringDecoder.decode(new byte[]{}, 119), valueOf2);
        // The show info value is preferred over the image info title.
        if (adInfo.getShowInfo() != null) {
            String value = adInfo.getShowInfo().getValue();
            map.put(StringDecryptor.decrypt(new byte[]{}, 181), value);
        } else if (adInfo.getImageInfo() != null) {
            String title = adInfo.getImageInfo().getTitle();
            map.put(StringDecryptor.decrypt(new byte[]{}, 142), title);
        }
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 59), map), StringDecryptor.decrypt(new byte[]{}, 169));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setMessage(s);
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    /**
     * Fills all eight optional ints with -999 for AdEventReporter.reportAdEvent.
     */
    public static void sendAdReport(AdInfo adInfo, AdConfig2.AdEventType AdEventType, String s, String s2) {
        AdEventReporter.reportAdEvent(adInfo, AdEventType, -999, -999, -999, -999, -999, -999, -999, -999, s, null, s2);
    }

    /**
     * Fills the first four ints with -999 and passes the caller's four ids.
     */
    public static void sendAdReportWithIds(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, String s, String s2) {
        AdEventReporter.reportAdEvent(adInfo, adEventType, -999, -999, -999, -999, i, i2, i3, i4, s, null, s2);
    }

    /**
     * Adds a null price info and forwards to sendAdReportWithExtraInfo.
     */
    public static void sendAdReportWithExtraIds(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, String s, AdConfig2.AdReportListener adReportListener, String s2) {
        sendAdReportWithExtraInfo(adInfo, adEventType, i, i2, i3, i4, null, i5, i6, i7, i8, s, adReportListener, s2);
    }

    /**
     * Adds 0 and four empty strings and forwards to sendAdReportFull.
     */
    public static void sendAdReportWithExtraInfo(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, AdPriceInfo adPriceInfo, int i5, int i6, int i7, int i8, String s, AdConfig2.AdReportListener adReportListener, String s2) {
        sendAdReportFull(adInfo, adEventType, i, i2, i3, i4, adPriceInfo, i5, i6, i7, i8, s, 0, "", "", "", "", adReportListener, s2);
    }

    /**
     * Adds two more empty strings and calls AdEventReporter.reportSendReports.
     */
    public static void sendAdReportFull(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, AdPriceInfo adPriceInfo, int i5, int i6, int i7, int i8, String s, int i9, String s2, String s3, String s4, String s5, AdConfig2.AdReportListener adReportListener, String s6) {
        AdEventReporter.reportSendReports(adInfo, adEventType, i, i2, i3, i4, adPriceInfo, i5, i6, i7, i8, s, i9, s2, s3, s4, s5, "", "", adReportListener, s6);
    }

    /**
     * URL report. The ad's source name serves directly as the report URL, and its placeholders are
     * replaced with URL-encoded values.
     */
    public static void reportUrlEvent(AdInfo adInfo, boolean z, int i, int i2, String s) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getSourceName())) {
            return;
        }
        // substitute encoded values into the placeholders of the report URL
        String sourceName = adInfo.getSourceName();
        // When z is true, sort index 2 with i outside 1..adCount substitutes 10001. When z is
        // false, i2 outside 1..3 becomes 10001. Example: i2 5 gives "10001" and i2 2 gives "2".
        if (z) {
            if (adInfo.getSortIndex() == 2 && (i <= 0 || i > adInfo.getAdCount()) && sourceName.contains(StringDecryptor.decrypt(new byte[]{}, 209))) {
                String valueOf = String.valueOf(10001);
                sourceName = sourceName.replace(XorStringDecoder.decode(new byte[]{}, 53), HttpUtils.urlEncode(valueOf));
            }
        } else if (sourceName.contains(StringDecryptor.decrypt(new byte[]{}, 239))) {
            if (i2 < 1 || i2 > 3) {
                i2 = 10001;
            }
            String valueOf2 = String.valueOf(i2);
            sourceName = sourceName.replace(StringDecryptor.decrypt(new byte[]{}, 169), HttpUtils.urlEncode(valueOf2));
        }
        // The third placeholder, when present, is replaced with i.
        if (sourceName.contains(StringDecryptor.decrypt(new byte[]{}, 194))) {
            String valueOf3 = String.valueOf(i);
            sourceName = sourceName.replace(StringDecryptor.decrypt(new byte[]{}, 136), HttpUtils.urlEncode(valueOf3));
        }
        AdRecord adRecord = new AdRecord(sourceName, StringDecryptor.decrypt(new byte[]{}, 233));
        adRecord.setCode(1);
        adRecord.setRetryCount(1);
        adRecord.setMessage(s);
        adRecord.setAdModel(AdConfig2.AdEventType.URL_REPORT);
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    /**
     * Detail report sent through dispatchParamsReport. Nothing is sent when the source name is
     * empty.
     */
    public static void reportAdDetail(AdInfo adInfo, boolean z, int i, int i2, int i3, String s, String s2) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getSourceName())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 209), XorStringDecoder.decode(new byte[]{}, 244));
        map.put(XorStringDecoder.decode(new byte[]{}, 230), adInfo.getTemplateName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 153), adInfo.getLandingUrl());
        map.put(StringDecryptor.decrypt(new byte[]{}, 102), adInfo.getAppName());
        map.put(XorStringDecoder.decode(new byte[]{}, 216), String.valueOf(adInfo.getSkipTime()));
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            String valueOf = String.valueOf(adInfo.getTitle());
            map.put(XorStringDecoder.decode(new byte[]{}, 184), valueOf);
        }
        String valueOf2 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getConfigType());
        map.put(StringDecryptor.decrypt(new byte[]{}, 139), valueOf2);
        if (adInfo.getShowInfo() != null) {
            String value = adInfo.getShowInfo().getValue();
            map.put(XorStringDecoder.decode(new byte[]{}, 24), value);
        } else if (adInfo.getImageInfo() != null) {
            String title = adInfo.getImageInfo().getTitle();
            map.put(XorStringDecoder.decode(new byte[]{}, 99), title);
        }
        // When z is true, sort index 2 sends i and other sort indexes send the ad count, and an
        // out-of-range i at sort index 2 adds 10001. When z is false, i2, i and i3 are sent unless
        // -1, and a non-empty s is sent.
        if (z) {
            map.put(XorStringDecoder.decode(new byte[]{}, 221), XorStringDecoder.decode(new byte[]{}, 118));
            if (adInfo.getSortIndex() == 2) {
                String valueOf3 = String.valueOf(i);
                map.put(StringDecryptor.decrypt(new byte[]{}, 226), valueOf3);
            } else {
                String valueOf4 = String.valueOf(adInfo.getAdCount());
                map.put(XorStringDecoder.decode(new byte[]{}, 161), valueOf4);
            }
            if (adInfo.getSortIndex() == 2 && (i <= 0 || i > adInfo.getAdCount())) {
                String valueOf5 = String.valueOf(10001);
                map.put(StringDecryptor.decrypt(new byte[]{}, 224), valueOf5);
            }
        } else {
            map.put(StringDecryptor.decrypt(new byte[]{}, 53), XorStringDecoder.decode(new byte[]{}, 2));
            if (i2 != -1) {
                String valueOf6 = String.valueOf(i2);
                map.put(StringDecryptor.decrypt(new byte[]{}, 200), valueOf6);
            }
            if (i != -1) {
                String valueOf7 = String.valueOf(i);
                map.put(XorStringDecoder.decode(new byte[]{}, 190), valueOf7);
            }
            if (i3 != -1) {
                String valueOf8 = String.valueOf(i3);
                map.put(XorStringDecoder.decode(new byte[]{}, 225), valueOf8);
            }
            if (!TextUtils.isEmpty(s)) {
                map.put(StringDecryptor.decrypt(new byte[]{}, 114), s);
            }
        }
        String valueOf9 = String.valueOf(adInfo.getAdCount());
        map.put(XorStringDecoder.decode(new byte[]{}, 254), valueOf9);
        dispatchParamsReport(adInfo.getToken(), adInfo.getAdId(), s2, null, map);
    }

    /**
     * Report that needs a non-empty s, sent through dispatchParamsReport.
     */
    public static void reportAdWithParams(AdInfo adInfo, String s, String s2) {
        if (adInfo == null || TextUtils.isEmpty(s)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 134), XorStringDecoder.decode(new byte[]{}, 115));
        map.put(StringDecryptor.decrypt(new byte[]{}, 100), adInfo.getTemplateName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 54), adInfo.getLandingUrl());
        map.put(XorStringDecoder.decode(new byte[]{}, 97), adInfo.getAppName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 164), String.valueOf(adInfo.getSkipTime()));
        map.put(XorStringDecoder.decode(new byte[]{}, 212), s);
        map.put(StringDecryptor.decrypt(new byte[]{}, 108), String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getConfigType()));
        if (adInfo.getShowInfo() != null) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 240), adInfo.getShowInfo().getValue());
        } else if (adInfo.getImageInfo() != null) {
            map.put(XorStringDecoder.decode(new byte[]{}, 186), adInfo.getImageInfo().getTitle());
        }
        dispatchParamsReport(adInfo.getToken(), adInfo.getAdId(), s2, null, map);
    }

    /**
     * Status report. The item click URL is preferred over the style target URL.
     */
    public static void reportAdStatus(AdInfo adInfo, String str, int i, int i2) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 127), XorStringDecoder.decodeXor(new byte[]{}, 107));
        String templateName = adInfo.getTemplateName();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 28), templateName);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 63), landingUrl);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 219), appName);
        String valueOf = String.valueOf(i);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 108), valueOf);
        String valueOf2 = String.valueOf(i2);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 35), valueOf2);
        AdItemInfo itemInfo = adInfo.getItemInfo();
        if (itemInfo != null) {
            String clickUrl = itemInfo.getClickUrl();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 250), clickUrl);
        } else if (adInfo.getStyleInfo() != null) {
            String targetUrl = adInfo.getStyleInfo().getTargetUrl();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 177), targetUrl);
        }

        String valueOf3 = String.valueOf(adInfo.getSkipTime());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 65), valueOf3);

        String valueOf4 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 3), valueOf4);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 191), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 212), name);
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), str, null, hashMap);
    }

    /**
     * Code report. Interaction types 5 and 12 report the banner URL; other types report the item
     * click URL.
     */
    public static void reportAdCode(AdInfo adInfo, String str, int i) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 103), XorStringDecoder.decodeXor(new byte[]{}, 130));
        String templateName = adInfo.getTemplateName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 115), templateName);
        String valueOf = String.valueOf(i);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 180), valueOf);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 106), landingUrl);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 133), appName);
        AdItemInfo itemInfo = adInfo.getItemInfo();
        if (adInfo.getInteractionType() == 5 || adInfo.getInteractionType() == 12) {
            String bannerUrl = adInfo.getBannerUrl();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 245), bannerUrl);
        } else if (itemInfo != null) {
            String clickUrl = itemInfo.getClickUrl();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 93), clickUrl);
        }
        String valueOf2 = String.valueOf(adInfo.getSkipTime());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 250), valueOf2);

        String valueOf3 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 139), valueOf3);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 118), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 237), name);
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), str, null, hashMap);
    }

    /**
     * Event report queued through PageCacheManager.insertPage and ReportManager.report.
     */
    public static void dispatchAdEvent(AdInfo adInfo, int i, int i2, String str, String str2) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 31), StringDecryptor.decrypt(new byte[]{}, 202));
        String templateName = adInfo.getTemplateName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 112), templateName);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 229), appName);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 188), landingUrl);
        String valueOf = String.valueOf(i);
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 68), valueOf);
        String valueOf2 = String.valueOf(adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 12), valueOf2);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 176), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 7), name);
        }
        String valueOf3 = String.valueOf(i2);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 10), valueOf3);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 242), str);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 41), hashMap), XorStringDecoder.decodeXor(new byte[]{}, 221));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(str2);
        adRecord.setAdId(adInfo.getAdId());
        PageCacheManager.getInstance().insertPage(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Forwards with a null extras map.
     */
    public static void reportAdTouchBasic(AdInfo adInfo, String str, double d, double d2, double d3) {
        reportAdTouch(adInfo, str, d, d2, d3, null);
    }

    /**
     * Touch report. Caller extras are merged first; the touch values d3, d and d2 are sent only
     * for preloaded ads.
     */
    public static void reportAdTouch(AdInfo adInfo, String str, double d, double d2, double d3, Map<String, String> map) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        if (map != null) {
            hashMap.putAll(map);
        }
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 105), XorStringDecoder.decodeXor(new byte[]{}, 227));
        String templateName = adInfo.getTemplateName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 58), templateName);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 175), landingUrl);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 254), appName);
        String valueOf = String.valueOf(adInfo.getSkipTime());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 102), valueOf);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 169), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 231), name);
        }
        String valueOf2 = String.valueOf(adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 54), valueOf2);
        String valueOf3 = String.valueOf(AdConstants.AdDefaults.value);
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 146), valueOf3);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 171), adInfo.isPreloaded() ? String.valueOf(2) : String.valueOf(1));
        if (adInfo.isPreloaded()) {
            AdInfo2 d4 = adInfo.getSecondaryInfo();
            if (d4 != null && d4.isValidAd()) {
                String encodeToString = Base64.encodeToString(d4.getTitle().getBytes(), 2);
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 159), encodeToString);
            }
            String valueOf4 = String.valueOf(d3);
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 121), valueOf4);
            String valueOf5 = String.valueOf(d);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 46), valueOf5);
            String valueOf6 = String.valueOf(d2);
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 54), valueOf6);
        }
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 111), hashMap), StringDecryptor.decrypt(new byte[]{}, 195));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(str);
        adRecord.setAdId(adInfo.getAdId());
        PageCacheManager.getInstance().insertPage(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Detail report in a try block. When neither show info nor image info exists, the exception is
     * swallowed and nothing is sent.
     */
    public static void reportAdDetail(AdInfo adInfo, String str, String str2, String str3) {
        if (adInfo == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 246), XorStringDecoder.decodeXor(new byte[]{}, 77));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 239), str);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 162), adInfo.getTemplateName());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 143), adInfo.getAppName());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 76), adInfo.getLandingUrl());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 157), String.valueOf(adInfo.getConfig().getId()));
            if (adInfo.getShowInfo() != null) {
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 96), adInfo.getShowInfo().getTitle());
            } else {
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 226), adInfo.getImageInfo().getName());
            }
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 129), String.valueOf(adInfo.getSkipTime()));
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 20), hashMap), StringDecryptor.decrypt(new byte[]{}, 247));
            adRecord.setChannel(adInfo.getToken());
            adRecord.setMessage(str2);
            adRecord.setPackageName(str3);
            adRecord.setExtra(adInfo.getTemplateName());
            dispatchReport(adRecord);
        } catch (Exception unused) {
        }
    }

    /**
     * Selector-2 form of reportAppInfo2.
     */
    public static void reportAppStatus(String str, int i) {
        reportAppInfo2(str, i, 2);
    }

    /**
     * Download result report; failures are swallowed.
     */
    public static void reportDownloadResult(int i, String str, String str2, String str3, String str4) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 161), StringDecryptor.decrypt(new byte[]{}, 219));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 93), str2);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 179), str3);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 234), str4);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 124), String.valueOf(i));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 126), str);
            dispatchReport(new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 32), hashMap), XorStringDecoder.decodeXor(new byte[]{}, 34)));
        } catch (Exception unused) {
        }
    }

    /**
     * App report with identity fields from AppConfigManager.getAppConfig(i2); failures are
     * swallowed.
     */
    public static void reportAppInfo2(String str, int i, int i2) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 128), XorStringDecoder.decodeXor(new byte[]{}, 239));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 247), str);
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 226), AppConfigManager.getInstance().getAppConfig(i2).getAppId());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 216), AppConfigManager.getInstance().getAppConfig(i2).getPackageName());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 117), AppConfigManager.getInstance().getAppConfig(i2).getVersionName());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 48), AppConfigManager.getInstance().getAppConfig(i2).getVersionCode());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 7), String.valueOf(i2));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 201), String.valueOf(i));
            dispatchReport(new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 187), hashMap), XorStringDecoder.decodeXor(new byte[]{}, 161)));
        } catch (Exception unused) {
        }
    }

    /**
     * Exposure list report. Nothing is sent for a null or empty list. Each position becomes a JSON
     * object, and JSONException is caught by the outer try.
     */
    public static void reportExposureList(String token, List<Integer> posList) {
        try {
            if (posList == null || posList.isEmpty()) return;
            Map<String, String> reportParams = new HashMap<>();
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 144), XorStringDecoder.decodeXor(new byte[]{}, 191));
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 186), DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName());
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 137), DeviceInfo.getInstance(AdManager.getInstance().getContext()).getOsVersionName());
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 30), String.valueOf(DeviceInfo.getInstance(AdManager.getInstance().getContext()).getApiLevel()));

            JSONArray array = new JSONArray();
            for (int pos : posList) {
                JSONObject positionObj = new JSONObject();
                positionObj.put(XorStringDecoder.decodeXor(new byte[]{}, 225), String.valueOf(pos));
                positionObj.put(XorStringDecoder.decodeXor(new byte[]{}, 210), XorStringDecoder.decodeXor(new byte[]{}, 189));
                array.put(positionObj);
            }
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 48), array.toString());
            AdRecord adRecord = new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 119), reportParams), StringDecryptor.decrypt2(new byte[]{}, 233));
            dispatchReport(adRecord);
        } catch (Exception ignored) {
        }
    }

    /**
     * Event report. isFullScreen 0 adds one pair and 1 adds another plus touchType; other values
     * add neither.
     */
    public static void reportAdEvent(int isFullScreen, int touchType, AdInfo adInfo, String eventUrl, String posId, String traceId, int showState) {
        if (adInfo == null) return;
        Map<String, String> dynamic = new HashMap<>();
        if (isFullScreen == 0) {
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 31), XorStringDecoder.decodeXor(new byte[]{}, 40));
        } else if (isFullScreen == 1) {
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 153), XorStringDecoder.decodeXor(new byte[]{}, 228));
            String delay = String.valueOf(touchType);
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 138), delay);
        }
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 16), posId);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 232), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 51), appName);
        String mode = String.valueOf(showState);
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 211), mode);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 138), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 205), imgUrl);
        }
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 33), traceId);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 180), timeLeft);
        // For the first item ref with an index above 0 and slot ref type 1, full screen 0 sends
        // that index and full screen 1 sends 10.
        if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getAdItemRefs() != null) {
            List<AdItemRef> adRefs = adInfo.getSlotInfo().getAdItemRefs();
            if (adRefs != null && adRefs.size() > 0) {
                AdItemRef adItemRef = adRefs.get(0);
                if (adItemRef != null) {
                    int adRefIndex = adItemRef.getIndex();
                    if (adRefIndex > 0 && adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getRefType() == 1) {
                        if (isFullScreen == 0) {
                            String adRefIndexStr = String.valueOf(adRefIndex);
                            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 5), adRefIndexStr);
                        } else if (isFullScreen == 1) {
                            String adRefIndexStr = String.valueOf(10);
                            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 162), adRefIndexStr);
                        }
                    }
                }
            }
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), eventUrl, null, dynamic);
    }

    /**
     * Status report in a try block; status 0 adds the tag.
     */
    public static void reportAdStatus(AdInfo adInfo, String eventUrl, String posId, String traceId, int status, int tag) {
        if (adInfo == null) return;
        try {
            Map<String, String> dynamic = new HashMap<>();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 6));
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 104), eventUrl);
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 171), traceId);
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 98), posId);
            String statusStr = String.valueOf(status);
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 208), statusStr);
            if (status == 0) {
                String tagStr = String.valueOf(tag);
                dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 183), tagStr);
            }
            String subType = String.valueOf(adInfo.getSubType());
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 161), subType);
            AdRecord adRecord = new AdRecord(AdRecord.buildUrl(StringDecryptor.decrypt2(new byte[]{}, 160), dynamic), XorStringDecoder.decodeXor(new byte[]{}, 138));
            adRecord.setAdId(adInfo.getAdId());
            adRecord.setChannel(adInfo.getToken());
            adRecord.setExtra(eventUrl);
            dispatchReport(adRecord);
        } catch (Exception ignored) {
        }
    }

    /**
     * Show report with download info and the two mode values.
     */
    public static void reportAdShow(AdInfo adInfo, int mode, int spreadMode) {
        if (adInfo == null) return;
        Map<String, String> dynamic = new HashMap<>();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 235), XorStringDecoder.decodeXor(new byte[]{}, 165));
        String tplName = adInfo.getTemplateName();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 109), tplName);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 218), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 102), appName);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 236), timeLeft);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 237), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 124), imgUrl);
        }
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            String appId = String.valueOf(downloadInfo.getAppId());
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 192), appId);
            String downloadAppName = downloadInfo.getTitle();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 77), downloadAppName);
        }
        String devSpreadStr = String.valueOf(mode);
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 167), devSpreadStr);
        String spreadModeStr = String.valueOf(spreadMode);
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 123), spreadModeStr);
        AdRecord adRecord = new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 63), dynamic), StringDecryptor.decrypt2(new byte[]{}, 202));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getToken());
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    /**
     * Click report with the dot info, built with AdRecord.buildUrl.
     */
    public static void reportAdClick(AdInfo adInfo, String dotInfo) {
        Map<String, String> dynamic = new HashMap<>();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 10), StringDecryptor.decrypt2(new byte[]{}, 168));
        String tplName = adInfo.getTemplateName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 109), tplName);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 14), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 110), appName);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 24), timeLeft);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 241), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 190), imgUrl);
        }
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            String appId = String.valueOf(downloadInfo.getAppId());
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 213), appId);
            String downloadAppName = downloadInfo.getTitle();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 199), downloadAppName);
        }
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 234), dotInfo);
        AdRecord adRecord = new AdRecord(AdRecord.buildUrl(StringDecryptor.decrypt2(new byte[]{}, 112), dynamic), XorStringDecoder.decodeXor(new byte[]{}, 50));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getToken());
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    /**
     * The hashCode switch pre-filters and equals confirms the match. The five matches map to
     * request timeouts 4, 3, 2, 5 and 9, and a null or unmatched type returns -1.
     */
    public static long getRetryDelay(String type) {
        if (type == null) return -1L;
        char c = 65535;
        switch (type.hashCode()) {
            case 49:
                if (type.equals(XorStringDecoder.decodeXor(new byte[]{}, 24))) {
                    c = 0;
                }
                break;
            case 50:
                if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 3))) {
                    c = 1;
                }
                break;
            case 51:
                if (type.equals(XorStringDecoder.decodeXor(new byte[]{}, 54))) {
                    c = 2;
                }
                break;
            case 52:
                if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 25))) {
                    c = 3;
                }
                break;
            case 57:
                if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 74))) {
                    c = 4;
                }
                break;
        }
        switch (c) {
            case 0:
                return AdModelUtils.getRequestTimeout(4);
            case 1:
                return AdModelUtils.getRequestTimeout(3);
            case 2:
                return AdModelUtils.getRequestTimeout(2);
            case 3:
                return AdModelUtils.getRequestTimeout(5);
            case 4:
                return AdModelUtils.getRequestTimeout(9);
        }
        return -1L;
    }

    /**
     * Material report that needs both adInfo and config. Each of the three config arrays is sent
     * as its toString text when non-null.
     */
    public static void reportAdMaterial(AdInfo adInfo, AdConfig config, int code) {
        if (adInfo == null || config == null) return;
        Map<String, String> dynamic = new HashMap<>();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 74), XorStringDecoder.decodeXor(new byte[]{}, 33));
        String tplName = adInfo.getTemplateName();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 181), tplName);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 138), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 220), appName);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 92), timeLeft);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 69), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 143), imgUrl);
        }
        String isPic = String.valueOf(adInfo.getMaterialInfo().getType());
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 218), isPic);
        String codeStr = String.valueOf(code);
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 201), codeStr);
        JSONArray jsonS1 = config.sourceArray;
        if (jsonS1 != null) {
            String jsonS1Str = jsonS1.toString();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 209), jsonS1Str);
        }
        JSONArray configV = config.versionArray;
        if (configV != null) {
            String configVStr = configV.toString();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 82), configVStr);
        }
        JSONArray configVU = config.versionUrlArray;
        if (configVU != null) {
            String configVUStr = configVU.toString();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 17), configVUStr);
        }
        AdRecord adRecord = new AdRecord(AdRecord.buildUrl(StringDecryptor.decrypt2(new byte[]{}, 114), dynamic), XorStringDecoder.decodeXor(new byte[]{}, 69));
        adRecord.setChannel(adInfo.getToken());
        dispatchReport(adRecord);
    }

    /**
     * Worker event report on TaskExecutor. The caller map is merged after the fixed pair, so it
     * can replace that pair.
     */
    public static void reportAdWithParams(final AdInfo adInfo, final String eventUrl, final Map<String, String> customParams) {
        if (adInfo == null) return;
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map dynamic = new HashMap<>(8);
                dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 112), XorStringDecoder.decodeXor(new byte[]{}, 45));
                dynamic.putAll(customParams);
                sendJsonEvent(adInfo.getToken(), adInfo.getAdId(), eventUrl, null, dynamic);
            }
        });
    }
}
