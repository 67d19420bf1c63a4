package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class AdReporter {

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
        String visibilityCode = String.valueOf(AdUtils.toVisibilityCode(isActive));
        map.put(XorStringDecoder.decodeXor(new byte[0], 110), visibilityCode);
        String url = AdRecord.replaceParams(StringDecryptor.decrypt(new byte[0], 229), map);
        AdRecord adRecord = new AdRecord(url, XorStringDecoder.decodeXor(new byte[0], 154));
        adRecord.setAdId(channel);
        dispatchReport(adRecord);
    }

    private static void dispatchReport(AdRecord adRecord) {
        if (adRecord != null) {
            PageCacheManager.getInstance().insert(adRecord);
            ReportManager.getInstance().report(adRecord);
        }
    }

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

    private static void reportWithParams(String channel, String appId, String adPosId, JSONObject jsonObject, Map<String, String> map) {
        String url = AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[0], 70), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decrypt(new byte[0], 126));
        adRecord.setRequestId(channel);
        adRecord.setPositionId(adPosId);
        adRecord.setAppId(appId);
        if (map != null) {
            adRecord.setAdId(map.get(XorStringDecoder.decodeXor(new byte[0], 7)));
        }
        if (jsonObject != null) {
            adRecord.setExtraJson(jsonObject.toString());
        }
        PageCacheManager.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    public static void reportAdExposure(AdInfo activitySource, String adPosId, String channel, String positionId, String appId) {
        if (activitySource == null) {
            return;
        }
        AdTarget target = activitySource.getTarget();
        int targetFlag = target != null && 1 == target.getType() ? 1 : 0;
        AdAppInfo appInfo = activitySource.getAppInfo();
        AdInfo3 adInfo3 = activitySource.getAdInfo3();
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
        reportWithParams(activitySource.getRequestId(), activitySource.getAppId(), adPosId, null, map);
    }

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
                if (useAlternateKey) {
                    String codeText = String.valueOf(code);
                    map.put(StringDecryptor.decrypt(new byte[0], 161), codeText);
                } else {
                    String codeText = String.valueOf(code);
                    map.put(StringDecryptor.decrypt(new byte[0], 56), codeText);
                }
                String extraCodeText = String.valueOf(extraCode);
                map.put(XorStringDecoder.decodeXor(new byte[0], 162), extraCodeText);
                try {
                    map.put(StringDecryptor.decrypt(new byte[0], 125), PrivacyManager.getInstance().getImeiOrEmpty());
                    map.put(XorStringDecoder.decodeXor(new byte[0], 12), PrivacyManager.getInstance().getOaidOrEmpty());
                    map.put(StringDecryptor.decrypt(new byte[0], 239), PrivacyManager.getInstance().getLocationString());
                } catch (Exception ignored) {
                }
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
}
