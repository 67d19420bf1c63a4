package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.ConfigItem;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cachestore.AdCacheManager;
import com.vivo.mobilead.cacheentry.AdCacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Report builders that assemble event parameters and hand them to the reporting dispatch.
public class AdReporter {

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

    public static void reportPlayStats(String videoKey, String sdkVersion, String status, String appId,
                                       int eventType, String convertId, String adUrl,
                                       String token, List<Long> stats, String extra) {
        Map<String, String> paramsMap = new HashMap<>();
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
            AdCacheEntry cache = AdCacheManager.getInstance().getEntry(videoKey);
            if (cache != null) {
                int isLoad = AdConfigManager.getInstance().isEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getUrl(videoKey)) ? 1 : 0;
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
        String speed = String.valueOf(TrafficSpeedMonitor.getInstance().getSpeed());
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 252), speed);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 170), extra);
        reportWithParams(token, adUrl, null, null, paramsMap);
    }

    public static void reportTimedEvent(String eventId, String eventName, String eventValue, String ptoken,
                                        String adAppId, long duration, int totalFlow, boolean allowRedirect) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 249), StringDecryptor.decrypt2(new byte[]{}, 48));
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 32), eventId);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 80), eventValue);
        String durationStr = String.valueOf(duration);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 234), durationStr);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 173), String.valueOf(totalFlow));
        if (allowRedirect) {
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 55), eventName);
        } else {
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 115), eventName);
        }

        String durationNum = String.valueOf(duration);
        paramsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 220), durationNum);
        long currentMs = System.currentTimeMillis();
        long tokenMs = parseTimestamp(ptoken);
        String costMs = String.valueOf(currentMs - tokenMs);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 135), costMs);
        CommonParamsAppender.append(paramsMap);
        reportWithParams(ptoken, adAppId, null, null, paramsMap);
    }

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

    public static void reportSimpleEvent(String ptoken, String adId, String eventType, String source, String adType, boolean eventValue) {
        reportEventWithCode(ptoken, adId, eventType, source, adType, -1, eventValue);
    }

    public static void reportEventWithCode(String ptoken, String adId, String eventType, String source, String adType, int extra, boolean eventValue) {
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 22), XorStringDecoder.decodeXor(new byte[]{}, 109));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 236), ptoken);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 46), eventType);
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

    public static void reportAdEvent(AdInfo adInfo, String eventType, String sourceToken, String costTime, int echoStr, String action) {
        reportAdEvent2(adInfo, eventType, sourceToken, costTime, echoStr, action, -1);
    }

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
        if (adInfo.getAdStyle() == 9) {
            String type = String.valueOf(adInfo.getSubType());
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 136), type);
        }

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

}
