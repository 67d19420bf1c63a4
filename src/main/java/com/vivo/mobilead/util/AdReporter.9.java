package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdQuickAppInfo;
import com.vivo.ad.model.ReportConfig;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.JsonPayload;
import com.vivo.mobilead.model.AdConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Builds ad report parameters and hands them to the report pipeline.
public class AdReporter {

    public static void reportAdEvent(List<AdInfo> adInfoList, String url, String adUUID, int winSource, int winNotice, int itemCount, int index, int clickDisappear, boolean isRequestSuccess) {
        if (!((adInfoList == null) || adInfoList.isEmpty())) {
            AdInfo adInfo = adInfoList.get(0);
            if (adInfo == null) {
                return;
            }
            String encryptedAdId = "";
            String packageName = "";
            int adStyle = 0;
            String dspId = "";
            String bid = "";
            if (adInfo != null) {
                encryptedAdId = adInfo.getAdId();
                AdAppInfo adAppInfo = adInfo.getAppInfo();
                AdQuickAppInfo adInfo3 = adInfo.getQuickAppInfo();
                packageName = adAppInfo != null ? adAppInfo.getPackageName() : encryptedAdId;
                if (adInfo3 != null) {
                    packageName = adInfo3.getPackageName();
                }
                adStyle = adInfo.getAdStyle();
                dspId = adInfo.getDspId();
                bid = adInfo.getBid();
            }
            LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 23), XorStringDecoder.decodeXor(new byte[]{}, 235) + encryptedAdId);
            Map<String, String> params = new HashMap<>();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 182));
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 136), String.valueOf(itemCount));
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 183), url);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 0), String.valueOf(1));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 32), encryptedAdId);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 53), packageName);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 119), bid);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 55), String.valueOf(winNotice));
            int adSupplyType = adInfo.getSupplyType();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 125), String.valueOf(adSupplyType));
            if (isRequestSuccess) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 17), String.valueOf(index));
            } else {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 16), String.valueOf(index));
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 118), String.valueOf(clickDisappear));
            if (adInfo.getPositionType() == 4) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 242), String.valueOf(adInfo.getQuickAppInfo() != null ? 2 : 1));
            }
            int adStatus = adInfo.getStatusInfo() == null ? -1 : adInfo.getStatusInfo().getCode();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 30), String.valueOf(adStatus));
            if (StringDecryptor.decrypt2(new byte[]{}, 59).equals(url) || StringDecryptor.decrypt2(new byte[]{}, 61).equals(url)) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 254), String.valueOf(getAdType(adInfo)));
            }
            if (adInfo != null) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 102), String.valueOf(adStyle));
            }
            if (9 == adInfo.getPositionType()) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 9), String.valueOf(adInfo.getSubType()));
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 224), AdInfoUtils.getExtraInfo(adInfo) != null ? StringDecryptor.decrypt2(new byte[]{}, 143) : XorStringDecoder.decodeXor(new byte[]{}, 47));
            String materialUrlStr = "";
            AdMaterialInfo adInfo2 = adInfo.getMaterial();
            if (adInfo2 != null && adInfo2.isValid()) {
                materialUrlStr = adInfo2.getUrl();
            }
            AdMaterialInfo adInfo22 = adInfo.getSecondaryMaterial();
            if (adInfo22 != null && adInfo22.isValid()) {
                if (TextUtils.isEmpty(materialUrlStr)) {
                    materialUrlStr = adInfo22.getUrl();
                } else {
                    materialUrlStr = materialUrlStr + XorStringDecoder.decodeXor(new byte[]{}, 28) + adInfo22.getUrl();
                }
            }
            if (!TextUtils.isEmpty(materialUrlStr)) {
                String matInfo = Base64.encodeToString(materialUrlStr.getBytes(), 2);
                params.put(StringDecryptor.decrypt2(new byte[]{}, 89), matInfo);
            }
            if (adInfo.getPositionType() == 9 || adInfo.getPositionType() == 4) {
                materialUrlStr = "";
                AdMaterialInfo adInfo23 = adInfo.getMaterial();
                if (adInfo23 != null && adInfo23.isValid()) {
                    materialUrlStr = XorStringDecoder.decodeXor(new byte[]{}, 15);
                }
                AdMaterialInfo adInfo24 = adInfo.getSecondaryMaterial();
                if (adInfo24 != null && adInfo24.isValid()) {
                    if (TextUtils.isEmpty(materialUrlStr)) {
                        materialUrlStr = XorStringDecoder.decodeXor(new byte[]{}, 64);
                    } else {
                        materialUrlStr = materialUrlStr + StringDecryptor.decrypt2(new byte[]{}, 210);
                    }
                }
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 47), materialUrlStr);
            }
            int orientation = 1;
            if ((adInfo.getConfigModel() != null) && (adInfo.getConfigModel().getImageInfo() != null)) {
                int imgOrientation = adInfo.getConfigModel().getImageInfo().getOrientation();
                if ((imgOrientation == 1) || (imgOrientation == 2)) {
                    orientation = imgOrientation + 1;
                }
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 195), String.valueOf(orientation));
            long reqCostStart = System.currentTimeMillis() - parseTimestamp(dspId);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 8), String.valueOf(reqCostStart));
            long costSupply = getRetryDelay(url);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 154), String.valueOf(costSupply));
            int vMode = adInfo.getConfigModel() != null ? adInfo.getConfigModel().getPlayMode() : 0;
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 182), String.valueOf(vMode));
            AdViewHelper.fillAdParams(adInfo, params);
            AdConfigModel adConfigModel = adInfo.getConfigModel();
            if (adConfigModel != null) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 231), String.valueOf(adConfigModel.getStyleId()));
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 194), String.valueOf(adConfigModel.getTemplateId()));
            }
            JsonPayload jsonHelp = new JsonPayload();
            jsonHelp.setType(XorStringDecoder.decodeXor(new byte[]{}, 172));
            jsonHelp.setCode(String.valueOf(-99));
            jsonHelp.setStatus(String.valueOf(1));
            jsonHelp.setMessage("");
            reportWithParams(dspId, adInfo.getPositionId(), adUUID, jsonHelp.toJson(), params);
        }
    }

    public static void reportAdInfo(AdInfo adInfo, AdConfig adConfig, int autoDownload) {
        if ((adInfo != null) && (adConfig != null)) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 196), StringDecryptor.decrypt2(new byte[]{}, 246));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 225), adInfo.getCreativeId());
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 149), adInfo.getBid());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 158), adInfo.getAdId());
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 237), String.valueOf(adInfo.getAdStyle()));
            if (adInfo.getQuickAppInfo() != null) {
                String packageName = adInfo.getQuickAppInfo().getPackageName();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 45), packageName);
            } else if (adInfo.getAppInfo() != null) {
                String packageName = adInfo.getAppInfo().getPackageName();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 255), packageName);
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 236), String.valueOf(adInfo.getStatusInfo().getCode()));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 97), String.valueOf(autoDownload));
            if (adConfig.packageList != null) {
                String sendPackageName = adConfig.packageList.toString();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 132), sendPackageName);
            }
            if (adConfig.appInfoList != null) {
                String appInfo = adConfig.appInfoList.toString();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 122), appInfo);
            }
            if (adConfig.extraPackageList != null) {
                String sendPackageName = adConfig.extraPackageList.toString();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 128), sendPackageName);
            }
            AdRecord record = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 42), params), XorStringDecoder.decodeXor(new byte[]{}, 5));
            record.setDspId(adInfo.getDspId());
            dispatchReport(record);
        }
    }

    private static String[] buildMaterialInfo(AdInfo adInfo) {
        StringBuilder matSb = new StringBuilder();
        StringBuilder typeSb = new StringBuilder();
        if (adInfo != null && adInfo.getConfigModel() != null && adInfo.getConfigModel().getReportConfigs() != null) {
            for (ReportConfig item : adInfo.getConfigModel().getReportConfigs().values()) {
                if (item == null) {
                    continue;
                }
                matSb.append(item.getMaterialId());
                matSb.append(StringDecryptor.decrypt2(new byte[]{}, 214));
                if (typeSb.length() == 0) {
                    typeSb.append(item.getMaterialType());
                }
            }
            // drop the trailing separator
            if (matSb.length() != 0) {
                matSb.deleteCharAt(matSb.length() - 1);
            }
        }
        if (matSb.length() != 0) {
            return new String[]{matSb.toString(), typeSb.toString()};
        }
        return null;
    }

    public static void reportAdBatch(List<AdInfo> adInfoList, int winSource, int winNotice, int requestStyle, String url, String adPositionId, String token, String requestId, int requestSuccess, int playWidth, int playHeight) {
        int adStyle = 0;
        String[] materialInfo = null;
        JSONArray batchData = new JSONArray();
        Map<String, String> params = new HashMap<>();
        Iterator<AdInfo> it = adInfoList.iterator();
        while (it.hasNext()) {
            AdInfo b = it.next();
            if (b == null) {
                continue;
            }
            adStyle = b.getSupplyType();
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(b.getBid())) {
                String bItem = b.getBid();
                JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 150), bItem);
            }
            if (!TextUtils.isEmpty(b.getAdId())) {
                String bItem = b.getAdId();
                JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 153), bItem);
            }
            if (b.getAdStyle() != 0) {
                String bItem = String.valueOf(b.getAdStyle());
                JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 229), bItem);
            }
            AdAppInfo adAppInfo = b.getAppInfo();
            AdQuickAppInfo adInfo3 = b.getQuickAppInfo();
            String packageName = "";
            if (adAppInfo != null) {
                packageName = adAppInfo.getPackageName();
            }
            if (adInfo3 != null) {
                packageName = adInfo3.getPackageName();
            }
            if (!TextUtils.isEmpty(packageName)) {
                JsonSafeUtils.putJsonSafe(data, StringDecryptor.decrypt2(new byte[]{}, 228), packageName);
            }
            String playHeightStr = String.valueOf(playHeight);
            JsonSafeUtils.putJsonSafe(data, XorStringDecoder.decodeXor(new byte[]{}, 204), playHeightStr);
            if (data.length() > 0) {
                batchData.put(data);
            }
            materialInfo = buildMaterialInfo(b);
        }
        params.put(StringDecryptor.decrypt2(new byte[]{}, 74), XorStringDecoder.decodeXor(new byte[]{}, 190));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 55), String.valueOf(winNotice));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 90), requestId);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 187), String.valueOf(1));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 139), String.valueOf(winSource));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 185), String.valueOf(adStyle));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 209), String.valueOf(requestStyle));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 110), String.valueOf(requestSuccess));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 152), String.valueOf(playWidth));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 74), batchData.toString());
        long reqCostStart = System.currentTimeMillis() - parseTimestamp(url);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 137), String.valueOf(reqCostStart));
        long costSupply = getRetryDelay(requestId);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 230), String.valueOf(costSupply));
        if (materialInfo != null) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 12), materialInfo[0]);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 182), materialInfo[1]);
        }
        int vMode = (adInfoList != null && !adInfoList.isEmpty() && adInfoList.get(0).getConfigModel() != null) ? adInfoList.get(0).getConfigModel().getPlayMode() : 0;
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 192), String.valueOf(vMode));
        JsonPayload jsonHelp = new JsonPayload();
        jsonHelp.setType(XorStringDecoder.decodeXor(new byte[]{}, 88));
        jsonHelp.setCode(String.valueOf(-99));
        jsonHelp.setStatus(String.valueOf(playHeight));
        jsonHelp.setMessage("");
        reportWithParams(url, adPositionId, token, jsonHelp.toJson(), params);
    }
}
