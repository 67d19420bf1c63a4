package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.cachemodel.AdCacheEntry;
import com.vivo.mobilead.videocache.AdCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReporter {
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

    public static void reportAdSimple(AdInfo adInfo, String adEvent,
                                      String eventJson, int eventCode,
                                      int closeType, int index) {
        reportAdWithAction(adInfo, adEvent, eventJson,
                eventCode, closeType, index, "", null);
    }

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
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(videoUrl);
            if (adCacheEntry != null) {
                extras.put(StringDecryptor.decrypt(new byte[]{}, 187), String.valueOf(
                        (AdConfigManager.getInstance().isVideoCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(videoUrl))) ? 1 : 0));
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

}
