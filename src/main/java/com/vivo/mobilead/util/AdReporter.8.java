package com.vivo.mobilead.util;

import app.media.config.registry.AppInfoRegistry;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.mobilead.cache.AdRecord;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {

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
                if (!isMediationAd) {
                    paramMap.put(XorStringDecoder.decodeXor(new byte[]{}, 252), String.valueOf(adEventType));
                } else {
                    paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 18), String.valueOf(adEventType));
                }
                paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 3),
                        String.valueOf(startDelaySeconds));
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
                if (freeze) {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 51), String.valueOf(sub));
                } else {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 155), String.valueOf(sub));
                }
                params.put(StringDecryptor.decrypt2(new byte[]{}, 242), String.valueOf(integer));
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
                params.put(StringDecryptor.decrypt2(new byte[]{}, 236), String.valueOf(System.currentTimeMillis() - AdReporter.parseTimestamp(domain)));
                AdReporter.sendJsonEvent(domain, deviceId, userId, null, params);
            }
        });
    }


    public static void reportAdTiming(AdInfo entity, String pkg, String event, long startTime, long endTime, String error, int errorCode) {
        if (entity == null) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 94), XorStringDecoder.decodeXor(new byte[]{}, 89));
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 111), pkg);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 33), String.valueOf(errorCode));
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
            record.setPositionId(pkg);
            AdReporter.dispatchReport(record);
        } catch (Exception e) {
        }
    }

    public static void reportPackageInfo(String error, int pkg) {
        AdReporter.reportPackageInfo(error, pkg, 2);
    }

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
        if(stackTraceLength){
            map.put(StringDecryptor.decrypt2(new byte[]{}, 237), String.valueOf(printStackTrace));
        }else{
            map.put(StringDecryptor.decrypt2(new byte[]{}, 249), String.valueOf(printStackTrace));
        }

        map.put(XorStringDecoder.decodeXor(new byte[]{}, 119), String.valueOf(System.currentTimeMillis() - AdReporter.parseTimestamp(channel)));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 189), String.valueOf(AdReporter.getRetryDelay(codePosId)));

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt2(new byte[]{}, 142), map), StringDecryptor.decrypt2(new byte[]{}, 229));
        record.setAdId(separator);
        record.setToken(channel);
        record.setPositionId(codePosId);
        AdReporter.dispatchReport(record);
    }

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
        if (adInfo.getShowInfo() != null) {
            String videoUrl = adInfo.getShowInfo().getVideoUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 65), videoUrl);
        } else if (adInfo.getImageInfo() != null) {
            String imageUrl = adInfo.getImageInfo().getImageUrl();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 168), imageUrl);
        }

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
}
