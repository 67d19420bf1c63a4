package com.vivo.mobilead.util;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.DimensionInfo;
import com.vivo.mobilead.cache.AdCacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.storage.AdCacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReporter {

    public static void reportPlayDuration(AdInfo adInfo, int playTime, String appPackage,
                                          String playStatus, List<Long> intervals) {
        if (adInfo == null)
            return;

        Map<String, String> params = new HashMap<>();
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
            AdCacheEntry entry = AdCacheManager.getInstance().getEntry(url);

            if (entry != null) {
                String playStrageType = String.valueOf(
                        (AdConfigManager.getInstance().isCacheEnabled() &&
                        !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedFile(url)))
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

        reportWithParams(adInfo.getToken(), adInfo.getAdId(), appPackage,
                null, params);
    }

    public static void reportAdEvent(AdInfo adInfo, int apkVersion, AdConfig config, String extras) {
        reportAdShowDefault(adInfo, apkVersion, config, extras, false, StringDecoder.decode(new byte[]{}, 45));
    }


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

    public static void reportAdShow(AdInfo adInfo, int playProgress, AdConfig config,
                                    String clickId, boolean firstExpireShow, String clickSource,
                                    int bottomH5Status) {
        reportAdShowWithExtras(adInfo, playProgress, config, clickId, firstExpireShow, clickSource,
                bottomH5Status, null);
    }

    public static void reportAdShowWithExtras(AdInfo adInfo, int playProgress,
                                              AdConfig config, String clickId,
                                              boolean firstExpireShow, String clickSource,
                                              int bottomH5Status,
                                              Map<String, String> extraParams) {
        reportAdShowFull(adInfo, playProgress, config, clickId, firstExpireShow, clickSource,
                bottomH5Status, extraParams, null);
    }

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

}
