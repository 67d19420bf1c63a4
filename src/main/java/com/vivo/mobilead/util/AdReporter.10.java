package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AdTarget;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.JsonPayload;
import com.vivo.mobilead.manager.AdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReporter {
    /**
     * 上报广告信息
     * @param list 广告列表
     */
    public static void reportAdList(List<AdInfo> list, int eventId, int cVer, int px, String reqId, String tag, String cTime, String cHash, int pw, int ph, boolean isNew) {
        int resolvestatus = 1;
        JSONArray arrInfo = new JSONArray();
        Map<String, String> extraParams = new HashMap<>();
        String[] arrImgInfo = null;
        int pageType = 0;
        for (AdInfo info : list) {
            if(info == null) {
                continue;
            }
            pageType = info.getPageType();
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(info.getAppName())) {
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 47), info.getAppName());
            }
            if (info.getSkipTime() != 0) {
                JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 141), "" + info.getSkipTime());
            }

            AdAppInfo imgAppInfo = info.getImageInfo();
            AdInfo3 slotAdInfo = info.getShowInfo();
            String detail_tile = "";
            if (imgAppInfo != null) {
                detail_tile = imgAppInfo.getTitle();
            }
            if (slotAdInfo != null) {
                detail_tile = slotAdInfo.getTitle();
            }
            if (!TextUtils.isEmpty(detail_tile)) {
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 243), detail_tile);
            }
            if (!TextUtils.isEmpty(info.getLandingUrl())) {
                JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 69), info.getLandingUrl());
            }
            JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 164), "" + AdTypeResolver.resolve(info));
            AdInfo2 adInfo2 = info.getSecondaryInfo();
            if (adInfo2 != null && adInfo2.isValidAd()) {
                JsonUtils.putJsonSafe(json, StringDecryptor.decrypt(new byte[]{}, 91), Base64.encodeToString(adInfo2.getTitle().getBytes(), Base64.NO_WRAP));
            }
            AdConfigModel sltConf = info.getSlotInfo();
            if (sltConf != null) {
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 40), "" +sltConf.getShowIcon());
                JsonUtils.putJsonSafe(json, XorStringDecoder.decode(new byte[]{}, 128), "" +sltConf.getMargin());
            }
            if (json.length() > 0) {
                arrInfo.put(json);
            }
            arrImgInfo = buildMaterialInfo(info);
        }
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 188), StringDecryptor.decrypt(new byte[]{}, 34));
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 6), "" + cVer);
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 182), cHash);
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 108), "" + resolvestatus);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 63), "" + eventId);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 38), pageType+"");
        if(isNew) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 46), px +"");
        }else {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 118), px +"");
        }
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 189), pw +"");
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 242), ph +"");
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 226), arrInfo.toString());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 52), System.currentTimeMillis() - parseTimestamp(reqId)+"");
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 243), getRetryDelay(cHash)+"");
        int renderType = 0;
        if(!list.isEmpty()) {
            renderType = list.get(0).getSlotInfo() == null ? 0 : list.get(0).getSlotInfo().getRenderType();
        }
        extraParams.put(XorStringDecoder.decode(new byte[]{}, 242), renderType +"");
        if (arrImgInfo != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 4), arrImgInfo[0]);
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 152), arrImgInfo[1]);
        }
        JsonPayload jsonPayload = new JsonPayload();
        jsonPayload.setFirstValue(StringDecryptor.decrypt(new byte[]{}, 188));
        jsonPayload.setThirdValue(-99 + "");
        jsonPayload.setSecondValue(1 + "");
        jsonPayload.setFourthValue("");
        reportWithParams(reqId, tag, cTime, jsonPayload.toJson(), extraParams);
    }

    /**
     * 按广告位配置的页面类型返回 1、2 或 3
     */
    public static int resolvePageType(AdInfo info) {
        if (info == null) return 1;
        AdConfigModel model = info.getSlotInfo();
        if (model != null) {
            switch (model.getPageType()) {
                case 0:
                default:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
            }
        }
        return 1;
    }

    /**
     * 上报广告错误
     * @param error 失败信息
     */
    public static void reportAdError(AdError error, String tag, String cTime, String cHash, int resolvestatus, int eventId, int cVer, int pageType, int pw, int ph, boolean isNew) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 190), StringDecryptor.decrypt(new byte[]{}, 208));
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 44), cHash);
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 78), "" + cVer);
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 38), "" + 2);
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 192), error.getADID());
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 22), error.getToken());
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 231), error.getMaterialsIDs());
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 193), "" + eventId);
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 173), "" + error.getErrorCode());
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 15), "" + pageType);
        if(isNew) {
            reportParams.put(StringDecryptor.decrypt(new byte[]{}, 115), "" + pw);
        }else {
            reportParams.put(StringDecryptor.decrypt(new byte[]{}, 254), pw + "");
        }
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 80), "" + ph);

        if (!StringDecryptor.decrypt(new byte[]{}, 23).equals(cHash)) {
            XorStringDecoder.decode(new byte[]{}, 181).equals(cHash);
        }
        reportParams.put(StringDecryptor.decrypt(new byte[]{}, 186), System.currentTimeMillis() - parseTimestamp(error.getRequestId()) +"");
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 114), getRetryDelay(cHash)+"");
        reportParams.put(XorStringDecoder.decode(new byte[]{}, 187), XorStringDecoder.decode(new byte[]{}, 229));
        JsonPayload jsonPayload = new JsonPayload();
        jsonPayload.setFirstValue(StringDecryptor.decrypt(new byte[]{}, 101));
        jsonPayload.setThirdValue(-99 + "");
        jsonPayload.setSecondValue(XorStringDecoder.decode(new byte[]{}, 175));
        jsonPayload.setFourthValue(error.getErrorMsg());
        reportWithParams(error.getRequestId(), tag, cTime, jsonPayload.toJson(), reportParams);
    }

    public static void reportWhichAd(int whichAd) {
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 153));
        params.put(XorStringDecoder.decode(new byte[]{}, 3), whichAd+"");
        reportWithParams(null, null, null, null, params);

    }

    /**
     * 广告上报（在工作线程执行）
     * @param info 广告信息
     */
    public static void reportAdEventAsync(final AdInfo info, final int type, final int isSuccess, final String description, final String jumpType, final int area, final int click, final String handler) {
        TaskExecutor2.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decrypt(new byte[]{}, 241), StringDecryptor.decrypt(new byte[]{}, 44));
                params.put(XorStringDecoder.decode(new byte[]{}, 20), handler);
                params.put(StringDecryptor.decrypt(new byte[]{}, 95), info.getAppName());
                params.put(StringDecryptor.decrypt(new byte[]{}, 14), info.getLandingUrl());
                params.put(XorStringDecoder.decode(new byte[]{}, 128), ((info.getConfig() == null) ? -1 : info.getConfig().getRetryCount())+"");
                if (info.getShowInfo() != null) {
                    params.put(StringDecryptor.decrypt(new byte[]{}, 104), info.getShowInfo().getTitle());
                    params.put(StringDecryptor.decrypt(new byte[]{}, 75), area+"");
                    params.put(StringDecryptor.decrypt(new byte[]{}, 143), click+"");
                } else if (info.getImageInfo() != null) {
                    params.put(XorStringDecoder.decode(new byte[]{}, 146), info.getImageInfo().getTitle());
                }
                if (!SystemUtils.isVivoPhone()) {
                    if (info.getDownloadInfo() != null && !TextUtils.isEmpty(info.getDownloadInfo().getPackageName())) {
                        params.put(XorStringDecoder.decode(new byte[]{}, 198), PackageUtils.checkPackageInstalled(AdManager.getInstance().getContext(), info.getDownloadInfo().getPackageName())+"");

                    }
                }
                params.put(StringDecryptor.decrypt(new byte[]{}, 151), type+"");
                params.put(XorStringDecoder.decode(new byte[]{}, 110), info.getSkipTime() + "");
                AdTarget adTarget = info.getReportInfo();
                if (1 == type) {
                    params.put(StringDecryptor.decrypt(new byte[]{}, 100), (adTarget != null ? adTarget.getLabel() : ""));
                    params.put(StringDecryptor.decrypt(new byte[]{}, 118), description);
                    params.put(XorStringDecoder.decode(new byte[]{}, 103), isSuccess+"");
                }

                sendJsonEvent(info.getToken(), info.getAdId(), jumpType, null, params);
            }
        });
    }

    /**
     * 广告上报
     * @param info 广告信息
     */
    public static void reportAdEvent(AdInfo info, int type, String jumpType, int area, int click, String handler) {
        if (info == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 123), StringDecryptor.decrypt(new byte[]{}, 92));
        params.put(StringDecryptor.decrypt(new byte[]{}, 161), handler);
        params.put(XorStringDecoder.decode(new byte[]{}, 62), info.getAppName());
        params.put(XorStringDecoder.decode(new byte[]{}, 226), info.getLandingUrl());
        params.put(XorStringDecoder.decode(new byte[]{}, 111), ((info.getConfig() == null) ? -1 : info.getConfig().getRetryCount())+"");

        if (info.getShowInfo() != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 99), info.getShowInfo().getTitle());
            params.put(XorStringDecoder.decode(new byte[]{}, 140), area+"");
            params.put(XorStringDecoder.decode(new byte[]{}, 254), click+"");
        } else if (info.getImageInfo() != null) {
            params.put(XorStringDecoder.decode(new byte[]{}, 126), info.getImageInfo().getTitle());
        }

        params.put(XorStringDecoder.decode(new byte[]{}, 124), type+"");
        params.put(XorStringDecoder.decode(new byte[]{}, 78), info.getSkipTime() + "");

        reportWithParams(info.getToken(), info.getAdId(), jumpType, null, params);
    }

}
