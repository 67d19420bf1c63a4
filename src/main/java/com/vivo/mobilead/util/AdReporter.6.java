package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.adcache.AdCacheManager;
import com.vivo.mobilead.cachemodel.AdCacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报工具类
 */
public class AdReporter {

    public static void reportAdEvent(AdInfo adInfo, String type, String subType,
                                     String errorCode, String msg) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            AdCacheEntry entry = AdCacheManager.getInstance().getEntry(msg);
            if (entry != null) {
                String pb = AdConfigManager.getInstance().isCacheEnabled() &&
                        !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedValue(msg)) ? "1" : "0";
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

    public static void reportAdDetail(AdConfig adConfig, AdInfo adInfo,
                                      int effect, int totalCount, int pageType, int stage, String from, String errorCode, int orderNum) {
        reportAdEventDetail(adConfig, adInfo, effect, totalCount, pageType, stage, from, errorCode, orderNum, null);
    }

    public static void reportAdEventDetail(AdConfig adConfig, AdInfo adInfo,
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
        if (item != null && item.isReported() && item.isEnabled()) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 180), item.getAdId());
            map.put(StringDecryptor.decrypt(new byte[]{}, 128), item.getSource());
            map.put(StringDecryptor.decrypt(new byte[]{}, 174), String.valueOf(item.getMode()));
        }
        long now = System.currentTimeMillis();
        map.put(StringDecryptor.decrypt(new byte[]{}, 159), String.valueOf(now - parseTimestamp(adInfo.getToken())));
        map.put(XorStringDecoder.decode(new byte[]{}, 179), String.valueOf(now - adInfo.getStartTime()));
        AdConfigModel model = adInfo.getSlotInfo();
        if (model != null) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 132), String.valueOf(
                    adInfo.isSkipEnabledFlag() ?
                            System.currentTimeMillis() - adInfo.getRequestTime() : model.getSelectMode()));
        }

        AdReportExtras.fill(adInfo, map);
        AdInfoHelper.putLabelExtras(adInfo, map);
        DeviceInfoFiller.fillDeviceInfo(map);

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
}
