package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.sdk.config.MediaConfigManager;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.internal.config.SdkConstants;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.InteractionEvent;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/*
 * Builds report parameter maps from ad data and hands them on for sending.
 */
public class AdReporter {

    public static void reportMediaEvent(String adId, String mediaId, String token, String sourceAppend, int status,
            String extra, boolean isMaterial, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 30), XorStringDecoder.decodeXor(new byte[]{}, 156));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 74), adId);
        if (isMaterial) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 128), mediaId);
        } else {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 178), mediaId);
        }
        if (reason != null) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 141), reason);
        }
        map.put(StringDecryptor.decrypt2(new byte[]{}, 233), extra);
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTokenTime(token));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 232), elapsed);
        String initState = String.valueOf(AdManager.getInstance().getInitState());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 142), initState);
        String statusValue = String.valueOf(status);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 88), statusValue);
        sendReport(token, sourceAppend, null, null, map);
    }

    public static void reportAppInfo(String positionId, int status) {
        reportAppInfo(positionId, status, 2);
    }

    public static void reportAppInfo(String positionId, int status, int mediaType) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 236), StringDecryptor.decrypt2(new byte[]{}, 237));
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 205), positionId);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 178),
                    MediaConfigManager.getInstance().getConfig(mediaType).getAppId());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 227), String.valueOf(status));
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 132),
                    MediaConfigManager.getInstance().getConfig(mediaType).getPackageName());
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 53),
                    MediaConfigManager.getInstance().getConfig(mediaType).getVersionName());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 123),
                    MediaConfigManager.getInstance().getConfig(mediaType).getVersionCode());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 103), String.valueOf(mediaType));
            submitRecord(new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 94), map),
                    XorStringDecoder.decodeXor(new byte[]{}, 165)));
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }

    public static void reportAdResult(String positionId, String requestId, String materialId, int resultCode,
            String price, String extraInfo, String sourceAppend, String token, String mediaId, boolean isBidding) {
        reportAdResult(positionId, requestId, materialId, String.valueOf(resultCode), price, extraInfo, sourceAppend,
                token, mediaId, -999, 1, isBidding);
    }

    public static void reportAdResult(String positionId, String requestId, String materialId, String resultCode,
            String price, String extraInfo, String sourceAppend, String token, String mediaId, int initState,
            int renderType, boolean isBidding) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 98), XorStringDecoder.decodeXor(new byte[]{}, 213));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 114), positionId);
        if (isBidding) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 185),
                    TextUtils.isEmpty(resultCode) ? XorStringDecoder.decodeXor(new byte[]{}, 20) : resultCode);
        } else {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 181), resultCode);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 167), materialId);
        }
        map.put(StringDecryptor.decrypt2(new byte[]{}, 26), requestId);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 101), extraInfo);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 172), price);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 190), mediaId);
        // -999 marks an init state that was not given
        if (-999 != initState) {
            String initStateValue = String.valueOf(initState);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 142), initStateValue);
        }
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTokenTime(token));
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 47), elapsed);
        String positionType = String.valueOf(getPositionType(positionId));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 208), positionType);
        String renderTypeValue = String.valueOf(renderType);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 161), renderTypeValue);
        sendReport(token, sourceAppend, null, null, map);
    }

    public static void reportAdStatus(AdInfo adInfo, int status, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 4), StringDecryptor.decrypt2(new byte[]{}, 92));
        String adId = adInfo.getAdId();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 187), adId);
        String materialId = adInfo.getMaterialId();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 128), materialId);
        String positionId = adInfo.getPositionId();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 232), positionId);
        String adType = String.valueOf(adInfo.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 245), adType);
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 147), videoId);
        } else if (adInfo.getImage() != null) {
            String imageId = adInfo.getImage().getImageId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 83), imageId);
        }
        AppDetailInfo appDetail = adInfo.getAppDetail();
        if (appDetail != null) {
            String appId = String.valueOf(appDetail.getAppId());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 139), appId);
            String appPackage = appDetail.getAppPackage();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 206), appPackage);
        }
        String statusValue = String.valueOf(status);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 54), statusValue);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 238), reason);
        AdRecord record = new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 104), map),
                StringDecryptor.decrypt2(new byte[]{}, 40));
        record.setSourceAppend(adInfo.getSourceAppend());
        record.setToken(adInfo.getToken());
        record.setAdId(adInfo.getAdId());
        submitRecord(record);
    }

    public static void reportAdTiming(AdInfo adInfo, String url, String event, String sourceAppend, String token,
            long startTime, long endTime, long duration) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 20), XorStringDecoder.decodeXor(new byte[]{}, 11));
        String adType = String.valueOf(adInfo.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 130), adType);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 184), event);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 241), url);
        String positionId = adInfo.getPositionId();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 84), positionId);
        String startValue = String.valueOf(startTime);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 34), startValue);
        String endValue = String.valueOf(endTime);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 25), endValue);
        String durationValue = String.valueOf(duration);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 103), durationValue);
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 226), videoId);
        }
        sendReport(token, sourceAppend, null, null, map);
    }

    /**
     * Reads the time stamp at the start of a token; -1 when there is none.
     */
    public static long parseTokenTime(String token) {
        if (!TextUtils.isEmpty(token)) {
            String[] parts = token.split(XorStringDecoder.decodeXor(new byte[]{}, 95));
            if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    public static void reportAdInteraction(AdInfo adInfo, InteractionEvent event) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 72), XorStringDecoder.decodeXor(new byte[]{}, 251));
        String positionId = adInfo.getPositionId();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 177), positionId);
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 3), videoId);
        } else if (adInfo.getImage() != null) {
            String imageId = adInfo.getImage().getImageId();
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 115), imageId);
        }
        String materialId = adInfo.getMaterialId();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 9), materialId);
        String sourceType = String.valueOf(adInfo.getAdSource() == null ? -1 : adInfo.getAdSource().getSourceType());
        map.put(StringDecryptor.decrypt2(new byte[]{}, 10), sourceType);
        String adType = String.valueOf(adInfo.getAdType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 45), adType);
        int interactMode = 1;
        String extraParam;
        if (event != null) {
            String downX = String.valueOf(event.downX);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 8), downX);
            String downY = String.valueOf(event.downY);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 82), downY);
            String upX = String.valueOf(event.upX);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 230), upX);
            String upY = String.valueOf(event.upY);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 32), upY);
            String clickArea = String.valueOf(event.clickArea);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 57), clickArea);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 68),
                    event.automatic ? String.valueOf(2) : String.valueOf(1));
            String triggerType = String.valueOf(event.triggerType);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 6), triggerType);
            String scene = String.valueOf(event.scene);
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 100), scene);
            String clickSource = event.clickSource;
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 245), clickSource);
            extraParam = event.extraParam;
            String sceneInfo = event.sceneInfo;
            map.put(StringDecryptor.decrypt2(new byte[]{}, 58), sceneInfo);
            InteractionParams.append(event, map, adInfo.getRenderConfig());
        } else {
            extraParam = "";
        }
        if (adInfo.getAppDetail() != null) {
            String versionCode = adInfo.getAppDetail().getVersionCode();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 123), versionCode);
        }
        String sdkVersion = String.valueOf(SdkConstants.version);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 53), sdkVersion);
        String renderType = String.valueOf(adInfo.getRenderType());
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 57), renderType);
        if (adInfo.getAdStyle() == 2) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 8),
                    adInfo.hasDeepLink() ? String.valueOf(2) : String.valueOf(1));
            if (adInfo.hasDeepLink()) {
                DeepLinkInfo deepLink = adInfo.getDeepLink();
                if (deepLink != null && deepLink.isEnabled()) {
                    String encodedUrl = Base64.encodeToString(deepLink.getUrl().getBytes(), Base64.NO_WRAP);
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 101), encodedUrl);
                }
            }
        }
        if (adInfo.getAppDetail() != null && !TextUtils.isEmpty(adInfo.getAppDetail().getAppPackage())) {
            String installState = String.valueOf(adInfo.getInstallState());
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 78), installState);
        }
        if (adInfo.getRenderConfig() != null && adInfo.getRenderConfig().getInteractConfig() != null) {
            int mode = adInfo.getRenderConfig().getInteractConfig().getMode();
            if (mode == 1 || mode == 2) {
                interactMode = 1 + mode;
            }
        }
        String interactModeValue = String.valueOf(interactMode);
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 213), interactModeValue);
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTokenTime(adInfo.getToken()));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 27), elapsed);
        AdMaterialParams.append(adInfo, map);
        AdAppParams.append(adInfo, map);
        DeviceParams.append(map);
        sendReport(adInfo.getToken(), adInfo.getSourceAppend(), extraParam, null, map);
    }
}
