package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cacheentry.AdCacheEntry;
import com.vivo.mobilead.cachemanager.AdCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReporter {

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
        extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 133), String.valueOf(System.currentTimeMillis() - getRequestStartTime(adInfo.getRequestId())));
        if (map != null) {
            extParamsMap.putAll(map);
        }
        AdReportHelper.appendAdParams(adInfo, extParamsMap);
        reportWithParams(adInfo.getRequestId(), adInfo.getPositionId(), sourceAppend, null, extParamsMap);
    }

    public static void reportAdList(List<AdInfo> adInfos, String mediaId, int status, int errorCode, int scene) {
        if (adInfos != null && adInfos.size() != 0) {
            JSONArray adArray = new JSONArray();
            for (AdInfo adInfo : adInfos) {
                String appPackage = "";
                if (adInfo == null) {
                    continue;
                }
                JSONObject adJson = new JSONObject();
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

    public static void reportMediaLoad(AdInfo adInfo, int status, int errorCode, int scene, String sourceAppend, String mediaId, List<Long> durations) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extParamsMap = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            long totalDuration = 0L;
            for (Long duration : durations) {
                totalDuration += duration;
            }
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 228), String.valueOf(totalDuration));
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 178), String.valueOf(durations.size()));
        }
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

    public static void reportAdResponse(String mediaId, AdInfo adInfo, String requestId, long startTime, int scene) {
        if (adInfo != null) {
            Map<String, String> extParamsMap = new HashMap<>();
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 247), StringDecryptor.decrypt2(new byte[]{}, 200));
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 130), mediaId);
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 232), adInfo.getToken());
            extParamsMap.put(StringDecryptor.decrypt2(new byte[]{}, 147), adInfo.getAdId());
            extParamsMap.put(XorStringDecoder.decodeXor(new byte[]{}, 135), String.valueOf(scene));
            long currentTimeMillis = System.currentTimeMillis();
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
}
