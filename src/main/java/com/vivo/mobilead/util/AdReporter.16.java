package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.http.HttpUtils;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReporter {
    public static void reportAdEventForSource(String s3, AdInfo adInfo, int i8, int i9, String s4) {
        if (adInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put(XorStringDecoder.decode(new byte[]{}, 64), StringDecryptor.decrypt(new byte[]{}, 237));
            map.put(StringDecryptor.decrypt(new byte[]{}, 174), s3);
            String landingUrl = adInfo.getLandingUrl();
            map.put(StringDecryptor.decrypt(new byte[]{}, 0), landingUrl);
            String appName = adInfo.getAppName();
            map.put(XorStringDecoder.decode(new byte[]{}, 69), appName);
            map.put(XorStringDecoder.decode(new byte[]{}, 243), String.valueOf(i8));
            if (i8 == 0) {
                map.put(XorStringDecoder.decode(new byte[]{}, 127), s4);
                map.put(StringDecryptor.decrypt(new byte[]{}, 198), String.valueOf(i9));
            }
            AdItemInfo adItemInfo = adInfo.getAppId();
            if (adItemInfo != null) {
                String adId = adItemInfo.getAdId();
                map.put(XorStringDecoder.decode(new byte[]{}, 197), adId);
                String source = adItemInfo.getSource();
                map.put(StringDecryptor.decrypt(new byte[]{}, 179), source);
                String valueOf = String.valueOf(adItemInfo.getMode());
                map.put(XorStringDecoder.decode(new byte[]{}, 148), valueOf);
            }
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 212), map), XorStringDecoder.decode(new byte[]{}, 36));
            adRecord.setAdId(adInfo.getAdId());
            adRecord.setChannel(adInfo.getToken());
            adRecord.setExtra(s3);
            dispatchReport(adRecord);
        }
    }

    public static void reportExitFloatList(String s, List<ExitFloatItem> exitFloatItems, int i) {
        JSONArray jsonArray = new JSONArray();
        if (exitFloatItems != null && exitFloatItems.size() > 0) {
            //每个item
            for (ExitFloatItem item : exitFloatItems) {
                if (item == null) {
                    continue;
                }
                //取出adModel
                AdInfo adInfo = item.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(adInfo.getAppName())) {
                    String appName = adInfo.getAppName();
                    JsonUtils.putJsonSafe(jsonObject, XorStringDecoder.decode(new byte[]{}, 67), appName);
                }
                AdAppInfo adAppInfo = adInfo.getImageInfo();
                if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getSubtitle())) {
                    String subtitle = adAppInfo.getSubtitle();
                    JsonUtils.putJsonSafe(jsonObject, XorStringDecoder.decode(new byte[]{}, 112), subtitle);
                }
                if (!TextUtils.isEmpty(adInfo.getLandingUrl())) {
                    String landingUrl = adInfo.getLandingUrl();
                    JsonUtils.putJsonSafe(jsonObject, XorStringDecoder.decode(new byte[]{}, 90), landingUrl);
                }
                String valueOf = String.valueOf(i);
                JsonUtils.putJsonSafe(jsonObject, StringDecryptor.decrypt(new byte[]{}, 58), valueOf);
                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put(XorStringDecoder.decode(new byte[]{}, 89), StringDecryptor.decrypt(new byte[]{}, 97));
            map.put(XorStringDecoder.decode(new byte[]{}, 1), s);
            String arrayString = jsonArray.toString();
            map.put(XorStringDecoder.decode(new byte[]{}, 163), arrayString);
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 82), map), StringDecryptor.decrypt(new byte[]{}, 90));
            adRecord.setExtra(s);
            dispatchReport(adRecord);
        }
    }

    public static void reportAdStatus(AdInfo adInfo, int i, String s) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 236), XorStringDecoder.decode(new byte[]{}, 219));
        String valueOf = String.valueOf(i);
        map.put(XorStringDecoder.decode(new byte[]{}, 24), valueOf);
        String landingUrl = adInfo.getLandingUrl();
        map.put(XorStringDecoder.decode(new byte[]{}, 55), landingUrl);
        String templateName = adInfo.getTemplateName();
        map.put(XorStringDecoder.decode(new byte[]{}, 133), templateName);
        String valueOf2 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getConfigType());
        map.put(XorStringDecoder.decode(new byte[]{}, 119), valueOf2);
        if (adInfo.getShowInfo() != null) {
            String value = adInfo.getShowInfo().getValue();
            map.put(StringDecryptor.decrypt(new byte[]{}, 181), value);
        } else if (adInfo.getImageInfo() != null) {
            String title = adInfo.getImageInfo().getTitle();
            map.put(StringDecryptor.decrypt(new byte[]{}, 142), title);
        }
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decode(new byte[]{}, 59), map), StringDecryptor.decrypt(new byte[]{}, 169));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setAdId(adInfo.getAdId());
        adRecord.setMessage(s);
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    public static void sendAdReport(AdInfo adInfo, AdConfig2.AdEventType AdEventType, String s, String s2) {
        AdEventReporter.reportAdEvent(adInfo, AdEventType, -999, -999, -999, -999, -999, -999, -999, -999, s, null, s2);
    }

    public static void sendAdReportWithIds(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, String s, String s2) {
        AdEventReporter.reportAdEvent(adInfo, adEventType, -999, -999, -999, -999, i, i2, i3, i4, s, null, s2);
    }

    public static void sendAdReportWithExtraIds(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, String s, AdConfig2.AdReportListener adReportListener, String s2) {
        sendAdReportWithExtraInfo(adInfo, adEventType, i, i2, i3, i4, null, i5, i6, i7, i8, s, adReportListener, s2);
    }

    public static void sendAdReportWithExtraInfo(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, AdPriceInfo adPriceInfo, int i5, int i6, int i7, int i8, String s, AdConfig2.AdReportListener adReportListener, String s2) {
        sendAdReportFull(adInfo, adEventType, i, i2, i3, i4, adPriceInfo, i5, i6, i7, i8, s, 0, "", "", "", "", adReportListener, s2);
    }

    public static void sendAdReportFull(AdInfo adInfo, AdConfig2.AdEventType adEventType, int i, int i2, int i3, int i4, AdPriceInfo adPriceInfo, int i5, int i6, int i7, int i8, String s, int i9, String s2, String s3, String s4, String s5, AdConfig2.AdReportListener adReportListener, String s6) {
        AdEventReporter.reportSendReports(adInfo, adEventType, i, i2, i3, i4, adPriceInfo, i5, i6, i7, i8, s, i9, s2, s3, s4, s5, "", "", adReportListener, s6);
    }

    public static void reportUrlEvent(AdInfo adInfo, boolean z, int i, int i2, String s) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getSourceName())) {
            return;
        }
        // substitute encoded values into the placeholders of the report URL
        String sourceName = adInfo.getSourceName();
        if (z) {
            if (adInfo.getSortIndex() == 2 && (i <= 0 || i > adInfo.getAdCount()) && sourceName.contains(StringDecryptor.decrypt(new byte[]{}, 209))) {
                String valueOf = String.valueOf(10001);
                sourceName = sourceName.replace(XorStringDecoder.decode(new byte[]{}, 53), HttpUtils.urlEncode(valueOf));
            }
        } else if (sourceName.contains(StringDecryptor.decrypt(new byte[]{}, 239))) {
            if (i2 < 1 || i2 > 3) {
                i2 = 10001;
            }
            String valueOf2 = String.valueOf(i2);
            sourceName = sourceName.replace(StringDecryptor.decrypt(new byte[]{}, 169), HttpUtils.urlEncode(valueOf2));
        }
        if (sourceName.contains(StringDecryptor.decrypt(new byte[]{}, 194))) {
            String valueOf3 = String.valueOf(i);
            sourceName = sourceName.replace(StringDecryptor.decrypt(new byte[]{}, 136), HttpUtils.urlEncode(valueOf3));
        }
        AdRecord adRecord = new AdRecord(sourceName, StringDecryptor.decrypt(new byte[]{}, 233));
        adRecord.setCode(1);
        adRecord.setRetryCount(1);
        adRecord.setMessage(s);
        adRecord.setAdModel(AdConfig2.AdEventType.URL_REPORT);
        adRecord.setExtra(adInfo.getTemplateName());
        dispatchReport(adRecord);
    }

    public static void reportAdDetail(AdInfo adInfo, boolean z, int i, int i2, int i3, String s, String s2) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getSourceName())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 209), XorStringDecoder.decode(new byte[]{}, 244));
        map.put(XorStringDecoder.decode(new byte[]{}, 230), adInfo.getTemplateName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 153), adInfo.getLandingUrl());
        map.put(StringDecryptor.decrypt(new byte[]{}, 102), adInfo.getAppName());
        map.put(XorStringDecoder.decode(new byte[]{}, 216), String.valueOf(adInfo.getSkipTime()));
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            String valueOf = String.valueOf(adInfo.getTitle());
            map.put(XorStringDecoder.decode(new byte[]{}, 184), valueOf);
        }
        String valueOf2 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getConfigType());
        map.put(StringDecryptor.decrypt(new byte[]{}, 139), valueOf2);
        if (adInfo.getShowInfo() != null) {
            String value = adInfo.getShowInfo().getValue();
            map.put(XorStringDecoder.decode(new byte[]{}, 24), value);
        } else if (adInfo.getImageInfo() != null) {
            String title = adInfo.getImageInfo().getTitle();
            map.put(XorStringDecoder.decode(new byte[]{}, 99), title);
        }
        if (z) {
            map.put(XorStringDecoder.decode(new byte[]{}, 221), XorStringDecoder.decode(new byte[]{}, 118));
            if (adInfo.getSortIndex() == 2) {
                String valueOf3 = String.valueOf(i);
                map.put(StringDecryptor.decrypt(new byte[]{}, 226), valueOf3);
            } else {
                String valueOf4 = String.valueOf(adInfo.getAdCount());
                map.put(XorStringDecoder.decode(new byte[]{}, 161), valueOf4);
            }
            if (adInfo.getSortIndex() == 2 && (i <= 0 || i > adInfo.getAdCount())) {
                String valueOf5 = String.valueOf(10001);
                map.put(StringDecryptor.decrypt(new byte[]{}, 224), valueOf5);
            }
        } else {
            map.put(StringDecryptor.decrypt(new byte[]{}, 53), XorStringDecoder.decode(new byte[]{}, 2));
            if (i2 != -1) {
                String valueOf6 = String.valueOf(i2);
                map.put(StringDecryptor.decrypt(new byte[]{}, 200), valueOf6);
            }
            if (i != -1) {
                String valueOf7 = String.valueOf(i);
                map.put(XorStringDecoder.decode(new byte[]{}, 190), valueOf7);
            }
            if (i3 != -1) {
                String valueOf8 = String.valueOf(i3);
                map.put(XorStringDecoder.decode(new byte[]{}, 225), valueOf8);
            }
            if (!TextUtils.isEmpty(s)) {
                map.put(StringDecryptor.decrypt(new byte[]{}, 114), s);
            }
        }
        String valueOf9 = String.valueOf(adInfo.getAdCount());
        map.put(XorStringDecoder.decode(new byte[]{}, 254), valueOf9);
        dispatchParamsReport(adInfo.getToken(), adInfo.getAdId(), s2, null, map);
    }

    public static void reportAdWithParams(AdInfo adInfo, String s, String s2) {
        if (adInfo == null || TextUtils.isEmpty(s)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 134), XorStringDecoder.decode(new byte[]{}, 115));
        map.put(StringDecryptor.decrypt(new byte[]{}, 100), adInfo.getTemplateName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 54), adInfo.getLandingUrl());
        map.put(XorStringDecoder.decode(new byte[]{}, 97), adInfo.getAppName());
        map.put(StringDecryptor.decrypt(new byte[]{}, 164), String.valueOf(adInfo.getSkipTime()));
        map.put(XorStringDecoder.decode(new byte[]{}, 212), s);
        map.put(StringDecryptor.decrypt(new byte[]{}, 108), String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getConfigType()));
        if (adInfo.getShowInfo() != null) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 240), adInfo.getShowInfo().getValue());
        } else if (adInfo.getImageInfo() != null) {
            map.put(XorStringDecoder.decode(new byte[]{}, 186), adInfo.getImageInfo().getTitle());
        }
        dispatchParamsReport(adInfo.getToken(), adInfo.getAdId(), s2, null, map);
    }
}
