package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemRef;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告统计
 */

public class AdReporter {

    public static void reportExposureList(String token, List<Integer> posList) {
        try {
            if (posList == null || posList.isEmpty()) return;
            Map<String, String> reportParams = new HashMap<>();
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 144), XorStringDecoder.decodeXor(new byte[]{}, 191));
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 186), DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName());
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 137), DeviceInfo.getInstance(AdManager.getInstance().getContext()).getOsVersionName());
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 30), String.valueOf(DeviceInfo.getInstance(AdManager.getInstance().getContext()).getApiLevel()));

            JSONArray array = new JSONArray();
            for (int pos : posList) {
                JSONObject positionObj = new JSONObject();
                positionObj.put(XorStringDecoder.decodeXor(new byte[]{}, 225), String.valueOf(pos));
                positionObj.put(XorStringDecoder.decodeXor(new byte[]{}, 210), XorStringDecoder.decodeXor(new byte[]{}, 189));
                array.put(positionObj);
            }
            reportParams.put(XorStringDecoder.decodeXor(new byte[]{}, 48), array.toString());
            AdRecord adRecord = new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 119), reportParams), StringDecryptor.decrypt2(new byte[]{}, 233));
            dispatchReport(adRecord);
        } catch (Exception ignored) {
        }
    }

    public static void reportAdEvent(int isFullScreen, int touchType, AdInfo adInfo, String eventUrl, String posId, String traceId, int showState) {
        if (adInfo == null) return;
        Map<String, String> dynamic = new HashMap<>();
        if (isFullScreen == 0) {
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 31), XorStringDecoder.decodeXor(new byte[]{}, 40));
        } else if (isFullScreen == 1) {
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 153), XorStringDecoder.decodeXor(new byte[]{}, 228));
            String delay = String.valueOf(touchType);
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 138), delay);
        }
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 16), posId);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 232), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 51), appName);
        String mode = String.valueOf(showState);
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 211), mode);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 138), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 205), imgUrl);
        }
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 33), traceId);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 180), timeLeft);
        if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getAdItemRefs() != null) {
            List<AdItemRef> adRefs = adInfo.getSlotInfo().getAdItemRefs();
            if (adRefs != null && adRefs.size() > 0) {
                AdItemRef adItemRef = adRefs.get(0);
                if (adItemRef != null) {
                    int adRefIndex = adItemRef.getIndex();
                    if (adRefIndex > 0 && adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getRefType() == 1) {
                        if (isFullScreen == 0) {
                            String adRefIndexStr = String.valueOf(adRefIndex);
                            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 5), adRefIndexStr);
                        } else if (isFullScreen == 1) {
                            String adRefIndexStr = String.valueOf(10);
                            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 162), adRefIndexStr);
                        }
                    }
                }
            }
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), eventUrl, null, dynamic);
    }

    public static void reportAdStatus(AdInfo adInfo, String eventUrl, String posId, String traceId, int status, int tag) {
        if (adInfo == null) return;
        try {
            Map<String, String> dynamic = new HashMap<>();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 6));
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 104), eventUrl);
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 171), traceId);
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 98), posId);
            String statusStr = String.valueOf(status);
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 208), statusStr);
            if (status == 0) {
                String tagStr = String.valueOf(tag);
                dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 183), tagStr);
            }
            String subType = String.valueOf(adInfo.getSubType());
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 161), subType);
            AdRecord adRecord = new AdRecord(AdRecord.buildUrl(StringDecryptor.decrypt2(new byte[]{}, 160), dynamic), XorStringDecoder.decodeXor(new byte[]{}, 138));
            adRecord.setAdId(adInfo.getAdId());
            adRecord.setChannel(adInfo.getToken());
            adRecord.setExtra(eventUrl);
            dispatchReport(adRecord);
        } catch (Exception ignored) {
        }
    }

    public static void reportAdShow(AdInfo adInfo, int mode, int spreadMode) {
        if (adInfo == null) return;
        Map<String, String> dynamic = new HashMap<>();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 235), XorStringDecoder.decodeXor(new byte[]{}, 165));
        String tplName = adInfo.getTemplateName();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 109), tplName);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 218), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 102), appName);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 236), timeLeft);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 237), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 124), imgUrl);
        }
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            String appId = String.valueOf(downloadInfo.getAppId());
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 192), appId);
            String downloadAppName = downloadInfo.getTitle();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 77), downloadAppName);
        }
        String devSpreadStr = String.valueOf(mode);
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 167), devSpreadStr);
        String spreadModeStr = String.valueOf(spreadMode);
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 123), spreadModeStr);
        AdRecord adRecord = new AdRecord(AdRecord.buildUrl(XorStringDecoder.decodeXor(new byte[]{}, 63), dynamic), StringDecryptor.decrypt2(new byte[]{}, 202));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getToken());
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    public static void reportAdClick(AdInfo adInfo, String dotInfo) {
        Map<String, String> dynamic = new HashMap<>();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 10), StringDecryptor.decrypt2(new byte[]{}, 168));
        String tplName = adInfo.getTemplateName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 109), tplName);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 14), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 110), appName);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 24), timeLeft);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 241), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 190), imgUrl);
        }
        AppDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            String appId = String.valueOf(downloadInfo.getAppId());
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 213), appId);
            String downloadAppName = downloadInfo.getTitle();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 199), downloadAppName);
        }
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 234), dotInfo);
        AdRecord adRecord = new AdRecord(AdRecord.buildUrl(StringDecryptor.decrypt2(new byte[]{}, 112), dynamic), XorStringDecoder.decodeXor(new byte[]{}, 50));
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setChannel(adInfo.getToken());
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    public static long getRetryDelay(String type) {
        if (type == null) return -1L;
        char c = 65535;
        switch (type.hashCode()) {
            case 49:
                if (type.equals(XorStringDecoder.decodeXor(new byte[]{}, 24))) {
                    c = 0;
                }
                break;
            case 50:
                if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 3))) {
                    c = 1;
                }
                break;
            case 51:
                if (type.equals(XorStringDecoder.decodeXor(new byte[]{}, 54))) {
                    c = 2;
                }
                break;
            case 52:
                if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 25))) {
                    c = 3;
                }
                break;
            case 57:
                if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 74))) {
                    c = 4;
                }
                break;
        }
        switch (c) {
            case 0:
                return AdModelUtils.getRequestTimeout(4);
            case 1:
                return AdModelUtils.getRequestTimeout(3);
            case 2:
                return AdModelUtils.getRequestTimeout(2);
            case 3:
                return AdModelUtils.getRequestTimeout(5);
            case 4:
                return AdModelUtils.getRequestTimeout(9);
        }
        return -1L;
    }

    public static void reportAdMaterial(AdInfo adInfo, AdConfig config, int code) {
        if (adInfo == null || config == null) return;
        Map<String, String> dynamic = new HashMap<>();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 74), XorStringDecoder.decodeXor(new byte[]{}, 33));
        String tplName = adInfo.getTemplateName();
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 181), tplName);
        String clickUrl = adInfo.getLandingUrl();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 138), clickUrl);
        String appName = adInfo.getAppName();
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 220), appName);
        String timeLeft = String.valueOf(adInfo.getSkipTime());
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 92), timeLeft);
        if (adInfo.getShowInfo() != null) {
            String imgInfo = adInfo.getShowInfo().getImgInfo();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 69), imgInfo);
        } else if (adInfo.getImageInfo() != null) {
            String imgUrl = adInfo.getImageInfo().getImgUrl();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 143), imgUrl);
        }
        String isPic = String.valueOf(adInfo.getMaterialInfo().getType());
        dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 218), isPic);
        String codeStr = String.valueOf(code);
        dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 201), codeStr);
        JSONArray jsonS1 = config.sourceArray;
        if (jsonS1 != null) {
            String jsonS1Str = jsonS1.toString();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 209), jsonS1Str);
        }
        JSONArray configV = config.versionArray;
        if (configV != null) {
            String configVStr = configV.toString();
            dynamic.put(StringDecryptor.decrypt2(new byte[]{}, 82), configVStr);
        }
        JSONArray configVU = config.versionUrlArray;
        if (configVU != null) {
            String configVUStr = configVU.toString();
            dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 17), configVUStr);
        }
        AdRecord adRecord = new AdRecord(AdRecord.buildUrl(StringDecryptor.decrypt2(new byte[]{}, 114), dynamic), XorStringDecoder.decodeXor(new byte[]{}, 69));
        adRecord.setChannel(adInfo.getToken());
        dispatchReport(adRecord);
    }

    public static void reportAdWithParams(final AdInfo adInfo, final String eventUrl, final Map<String, String> customParams) {
        if (adInfo == null) return;
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map dynamic = new HashMap<>(8);
                dynamic.put(XorStringDecoder.decodeXor(new byte[]{}, 112), XorStringDecoder.decodeXor(new byte[]{}, 45));
                dynamic.putAll(customParams);
                sendJsonEvent(adInfo.getToken(), adInfo.getAdId(), eventUrl, null, dynamic);
            }
        });
    }
}
