package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.SecondaryAdInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {


    /**
     * 上报潮汐广告相关展现信息
     *
     * @param adInfo       返回广告信息
     * @param adConfig     请求参数信息
     * @param adPriceInfos 竞价返回信息
     */
    public static void reportAdExposure(AdInfo adInfo, AdConfig adConfig, AdPriceInfo adPriceInfos, boolean useCacheOnNative,
                                        boolean isUseSameTslt, String requestId, int showOrder, Map<String, String> extraMap) {
        if (adInfo == null || adConfig == null) {
            return;
        }

        Map<String, String> trackExtra = new HashMap<>();
        if (extraMap != null) {
            trackExtra.putAll(extraMap);
        }
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 59), XorStringDecoder.decodeXor(new byte[]{}, 210));
        //广告名称
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 121), adInfo.getAppName());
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
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 181), adConfig.fullScreen ? String.valueOf(2) : String.valueOf(1));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 94), String.valueOf(adConfig.adCount));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 26), String.valueOf(adConfig.scene));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 17), adConfig.cacheEnabled ? XorStringDecoder.decodeXor(new byte[]{}, 67) : XorStringDecoder.decodeXor(new byte[]{}, 75));
        DeviceInfo.putReportParams(adConfig, trackExtra, adInfo.getSlotInfo());
        if (adInfo.getDownloadInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 113), adInfo.getDownloadInfo().getPackageName());
        }

        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 28), adInfo.getLandingUrl());
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 227), String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getType()));

        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 7), String.valueOf(adInfo.getSkipTime()));
        if (adInfo.getAdStyle() == 5) {
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 84), (isUseSameTslt ? String.valueOf(2) :
                    String.valueOf(1)));
        }

        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getDownloadUrl())) {
            trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 10), String.valueOf(adInfo.getRenderStyle()));
        }
        AdItemInfo info = adInfo.getAppId();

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
        if (adConfig.requestMode == 0 && adInfo.getAdStyle() == 2) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 191), String.valueOf(getAdType(adInfo)));
        }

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
        if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getRenderInfo() != null) {
            int softType = adInfo.getSlotInfo().getRenderInfo().getRenderType();
            if (softType == 1 || softType == 2) {
                type = 1 + softType;
            }
        }
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 116), String.valueOf(type));
        trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 61), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        AdViewHelper.fillAdParams(adInfo, trackExtra);

        //广告标签
        AdInfoHelper.putLabelExtras(adInfo, trackExtra);
        DeviceInfoFiller.fill(trackExtra);
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), adConfig.requestId, null, trackExtra);
    }

    /**
     * 上报潮汐广告相关展现信息
     */
    public static void reportAdWithParams(AdConfig adConfig, AdInfo adInfo, AdParams params,
                                          int type, int curPosition, String sourceId, long loadTime, String content, int adItemIndex) {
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
        if (adInfo == null) {
            return;
        }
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

        if (adInfo.getShowInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 187), String.valueOf(1));
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 123), adInfo.getShowInfo().getId());
        } else if (adInfo.getImageInfo() != null) {
            trackExtra.put(StringDecryptor.decrypt(new byte[]{}, 240), adInfo.getImageInfo().getId());
        }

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
        if (adInfo == null) {
            return;
        }
        Map<String, String> trackExtra = new HashMap<>();
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 124), XorStringDecoder.decodeXor(new byte[]{}, 118));
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 198), sourceId);
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 39), adInfo.getAppName());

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
        trackExtra.put(XorStringDecoder.decodeXor(new byte[]{}, 51), String.valueOf(System.currentTimeMillis() - parseTimestamp(adInfo.getToken())));

        //广告标签
        AdInfoHelper.putLabelExtras(adInfo, trackExtra);

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 179), trackExtra), XorStringDecoder.decodeXor(new byte[]{}, 242));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(closeStyle);
        adRecord.setExtra(sourceId);
        dispatchReport(adRecord);
    }

}
