package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.DimensionInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {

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
        if (position != null) {
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 241), String.valueOf(adInfo.isSkipEnabledFlag() ? System.currentTimeMillis() - adInfo.getRequestTime() : position.getLoadDuration()));
        }
        if (adInfo.getAdStyle() == 9) {
            String apiValue = String.valueOf(adInfo.getSubType());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 164), apiValue);
        }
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
        if (loadType != -1) {
            String str2 = String.valueOf(loadType);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 20), str2);
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), url, null, params);
    }

    public static void reportAdEventBasic(AdInfo adInfo, int event, String url, String channel, String source, int subType, int value, String extra,
            int version, int loadType) {
        reportAdShow(adInfo, event, url, channel, source, subType, value, null, -1, extra, version, loadType);
    }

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
        if (count != -1) {
            String codeValue = String.valueOf(count);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 161), codeValue);
        }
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
        if (version != -1) {
            String versionText = String.valueOf(version);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 127), versionText);
        }
        String loadTypeText = String.valueOf(ReportValueConverter.convert(loadType));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 146), loadTypeText);
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), url, null, map);
    }

    public static void reportAdEventWithParams(AdConfig config, AdInfo adInfo, AdParams params, int style, int extraValue,
            String eventId, long duration, String key, int eventType) {
        if (params == null) {
            return;
        }
        reportAdEventExtended(config, adInfo, style, extraValue, params.getSourceAppend(), eventId, params.getSplashOrientation(), duration, key, eventType);
    }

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

    public static void reportAdEventSimple(AdInfo adInfo, int style, String eventId, String eventType) {
        reportAdEventExtra(adInfo, style, eventId, eventType, null);
    }
}
