package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.sdk.config.core.ConfigsManager;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdFeedbackInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.VirtualMaterial;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {

    public static void reportEvent(AdInfo adInfo, String eventName, String slotId, String extra) {
        reportWithParams(adInfo, eventName, slotId, extra, null);
    }

    public static void reportWithCode(String appKey, int errorCode) {
        reportAppInfo3(appKey, errorCode, 2);
    }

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

                String adType = String.valueOf(placement.getAdType() == null ? -1 : placement.getAdType().getCode());
                params.put(XorStringDecoder.decode(new byte[]{}, 206), adType);

                AdVideo materialInfo = placement.getVideo();
                if (materialInfo != null) {
                    String videoPath = placement.getVideo() != null ? placement.getVideo().getVideoUrl() : "";
                    params.put(StringDecryptor.decode(new byte[]{}, 9), videoPath);
                } else {
                    String imagePath = placement.getImage() != null ? placement.getImage().getImageUrl() : "";
                    params.put(StringDecryptor.decode(new byte[]{}, 216), imagePath);
                }
                sendJsonEvent(placement.getChannel(), placement.getAdId(), eventName, null, params);
            }
        });

    }

    public static void reportAppInfo3(String reportId, int errorCode, int adType) {
        // any failure while collecting the values drops the whole report
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringDecryptor.decode(new byte[]{}, 64),
                    XorStringDecoder.decode(new byte[]{}, 155));
            params.put(XorStringDecoder.decode(new byte[]{}, 22), reportId);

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

            dispatchReport(new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 192), params),
                    XorStringDecoder.decode(new byte[]{}, 34)));

        } catch (Exception e) {
        }
    }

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
        adRecord.setChannel(adInfo.getChannel());
        adRecord.setMessage(eventName);
        adRecord.setAdId(adInfo.getAdId());
        PageCacheManager.getInstance().insertPage(adRecord);
        ReportManager.getInstance().reportRecord(adRecord);
    }

    public static void reportAdEvent(AdConfig config, AdInfo adInfo, int status, int displayType,
                                           int adnType, int adnId, String slotId, String eventName, int loadOrShow) {
        reportAdEventDetail(config, adInfo, status, displayType, adnType, adnId, slotId, eventName, loadOrShow, null);
    }

    public static void reportAdEventDetail(AdConfig config, AdInfo adInfo, int status, int displayType,
                                                     int adnType, int adnId, String slotId, String eventName, int loadOrShow,
                                                     Map<String, String> customParams) {

        if (adInfo == null) {
            return;
        }
        adInfo.setLoadTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();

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

        if (adInfo.isFeedbackEnabled()) {
            AdFeedbackInfo adFeedBackInfo = adInfo.getFeedbackInfo();
            if (adFeedBackInfo != null && adFeedBackInfo.isValid()) {
                String dislike_info = new String(Base64.encode(adFeedBackInfo.getContent().getBytes(), Base64.NO_WRAP));
                params.put(StringDecryptor.decode(new byte[]{}, 206), dislike_info);
            }
        }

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
        if (virtualMaterial != null && virtualMaterial.isEnabled() && virtualMaterial.isReady()) {
            String materialId = virtualMaterial.getMaterialId();
            params.put(XorStringDecoder.decode(new byte[]{}, 44), materialId);

            String materialTrackId = virtualMaterial.getTrackId();
            params.put(XorStringDecoder.decode(new byte[]{}, 209), materialTrackId);

            String materialVersion = String.valueOf(virtualMaterial.getVersion());
            params.put(XorStringDecoder.decode(new byte[]{}, 70), materialVersion);
        }

        long now = System.currentTimeMillis();

        String timeConsume = String.valueOf(now - parseTimestamp(adInfo.getChannel()));
        params.put(StringDecryptor.decode(new byte[]{}, 6), timeConsume);

        String validCost = String.valueOf(now - adInfo.getCreateTime());
        params.put(StringDecryptor.decode(new byte[]{}, 37), validCost);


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

            String isCachePage = AdInfoUtils.isInCache(adInfo) ? XorStringDecoder.decode(new byte[]{}, 155) : StringDecryptor.decode(new byte[]{}, 97);
            params.put(StringDecryptor.decode(new byte[]{}, 51), isCachePage);

        }

        AdViewHelper.fillAdParams(adInfo, params);

        DeviceInfoFiller.fillDeviceInfo(params);

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 169), params),
                StringDecryptor.decode(new byte[]{}, 21));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getChannel());
        adRecord.setMessage(eventName);
        adRecord.setPackageName(adInfo.getReportInfo());
        adRecord.setExtra(slotId);


        dispatchReport(adRecord);

    }

    public static void reportWithMessage(String eventName, String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decode(new byte[]{}, 2),
                StringDecryptor.decode(new byte[]{}, 159));
        params.put(StringDecryptor.decode(new byte[]{}, 77), message);
        reportWithParams(null, null, null, null, params);
    }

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

    public static void reportLogDefault(String adResult, String errorMsg, String cammericSlotId, String channel, String adId) {
        reportLogDetailed(adResult, errorMsg, cammericSlotId, channel, 1, adId);
    }

    public static void reportLogDetailed(String adResult, String errorMsg, String cammericSlotId, String channel, int loadOrShow, String adId) {
        reportLogFull(adResult, errorMsg, cammericSlotId, channel, loadOrShow, adId, false, null);
    }

}
