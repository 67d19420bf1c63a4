package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.sdk.config.AppConfigManager;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {

    public static void reportAdStatus(AdInfo adInfo, String str, int i, int i2) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 127), XorStringDecoder.decodeXor(new byte[]{}, 107));
        String templateName = adInfo.getTemplateName();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 28), templateName);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 63), landingUrl);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 219), appName);
        String valueOf = String.valueOf(i);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 108), valueOf);
        String valueOf2 = String.valueOf(i2);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 35), valueOf2);
        AdItemInfo itemInfo = adInfo.getItemInfo();
        if (itemInfo != null) {
            String clickUrl = itemInfo.getClickUrl();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 250), clickUrl);
        } else if (adInfo.getStyleInfo() != null) {
            String targetUrl = adInfo.getStyleInfo().getTargetUrl();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 177), targetUrl);
        }

        String valueOf3 = String.valueOf(adInfo.getSkipTime());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 65), valueOf3);

        String valueOf4 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 3), valueOf4);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 191), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 212), name);
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), str, null, hashMap);
    }

    public static void reportAdCode(AdInfo adInfo, String str, int i) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 103), XorStringDecoder.decodeXor(new byte[]{}, 130));
        String templateName = adInfo.getTemplateName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 115), templateName);
        String valueOf = String.valueOf(i);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 180), valueOf);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 106), landingUrl);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 133), appName);
        AdItemInfo itemInfo = adInfo.getItemInfo();
        if (adInfo.getInteractionType() == 5 || adInfo.getInteractionType() == 12) {
            String bannerUrl = adInfo.getBannerUrl();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 245), bannerUrl);
        } else if (itemInfo != null) {
            String clickUrl = itemInfo.getClickUrl();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 93), clickUrl);
        }
        String valueOf2 = String.valueOf(adInfo.getSkipTime());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 250), valueOf2);

        String valueOf3 = String.valueOf(adInfo.getConfig() == null ? -1 : adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 139), valueOf3);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 118), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 237), name);
        }
        reportWithParams(adInfo.getToken(), adInfo.getAdId(), str, null, hashMap);
    }

    public static void dispatchAdEvent(AdInfo adInfo, int i, int i2, String str, String str2) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 31), StringDecryptor.decrypt(new byte[]{}, 202));
        String templateName = adInfo.getTemplateName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 112), templateName);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 229), appName);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 188), landingUrl);
        String valueOf = String.valueOf(i);
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 68), valueOf);
        String valueOf2 = String.valueOf(adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 12), valueOf2);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 176), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 7), name);
        }
        String valueOf3 = String.valueOf(i2);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 10), valueOf3);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 242), str);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 41), hashMap), XorStringDecoder.decodeXor(new byte[]{}, 221));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(str2);
        adRecord.setAdId(adInfo.getAdId());
        PageCacheManager.getInstance().insertPage(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    public static void reportAdTouchBasic(AdInfo adInfo, String str, double d, double d2, double d3) {
        reportAdTouch(adInfo, str, d, d2, d3, null);
    }

    public static void reportAdTouch(AdInfo adInfo, String str, double d, double d2, double d3, Map<String, String> map) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        if (map != null) {
            hashMap.putAll(map);
        }
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 105), XorStringDecoder.decodeXor(new byte[]{}, 227));
        String templateName = adInfo.getTemplateName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 58), templateName);
        String landingUrl = adInfo.getLandingUrl();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 175), landingUrl);
        String appName = adInfo.getAppName();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 254), appName);
        String valueOf = String.valueOf(adInfo.getSkipTime());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 102), valueOf);
        if (adInfo.getShowInfo() != null) {
            String title = adInfo.getShowInfo().getTitle();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 169), title);
        } else if (adInfo.getImageInfo() != null) {
            String name = adInfo.getImageInfo().getName();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 231), name);
        }
        String valueOf2 = String.valueOf(adInfo.getConfig().getId());
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 54), valueOf2);
        String valueOf3 = String.valueOf(AdConstants.AdDefaults.value);
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 146), valueOf3);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 171), adInfo.isPreloaded() ? String.valueOf(2) : String.valueOf(1));
        if (adInfo.isPreloaded()) {
            AdInfo2 d4 = adInfo.getSecondaryInfo();
            if (d4 != null && d4.isValidAd()) {
                String encodeToString = Base64.encodeToString(d4.getTitle().getBytes(), 2);
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 159), encodeToString);
            }
            String valueOf4 = String.valueOf(d3);
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 121), valueOf4);
            String valueOf5 = String.valueOf(d);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 46), valueOf5);
            String valueOf6 = String.valueOf(d2);
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 54), valueOf6);
        }
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 111), hashMap), StringDecryptor.decrypt(new byte[]{}, 195));
        adRecord.setChannel(adInfo.getToken());
        adRecord.setMessage(str);
        adRecord.setAdId(adInfo.getAdId());
        PageCacheManager.getInstance().insertPage(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    public static void reportAdDetail(AdInfo adInfo, String str, String str2, String str3) {
        if (adInfo == null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 246), XorStringDecoder.decodeXor(new byte[]{}, 77));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 239), str);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 162), adInfo.getTemplateName());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 143), adInfo.getAppName());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 76), adInfo.getLandingUrl());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 157), String.valueOf(adInfo.getConfig().getId()));
            if (adInfo.getShowInfo() != null) {
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 96), adInfo.getShowInfo().getTitle());
            } else {
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 226), adInfo.getImageInfo().getName());
            }
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 129), String.valueOf(adInfo.getSkipTime()));
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 20), hashMap), StringDecryptor.decrypt(new byte[]{}, 247));
            adRecord.setChannel(adInfo.getToken());
            adRecord.setMessage(str2);
            adRecord.setPackageName(str3);
            adRecord.setExtra(adInfo.getTemplateName());
            dispatchReport(adRecord);
        } catch (Exception unused) {
        }
    }

    public static void reportAppStatus(String str, int i) {
        reportAppInfo(str, i, 2);
    }

    public static void reportDownloadResult(int i, String str, String str2, String str3, String str4) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 161), StringDecryptor.decrypt(new byte[]{}, 219));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 93), str2);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 179), str3);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 234), str4);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 124), String.valueOf(i));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 126), str);
            dispatchReport(new AdRecord(AdRecord.replaceParams(StringDecryptor.decrypt(new byte[]{}, 32), hashMap), XorStringDecoder.decodeXor(new byte[]{}, 34)));
        } catch (Exception unused) {
        }
    }

    public static void reportAppInfo(String str, int i, int i2) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 128), XorStringDecoder.decodeXor(new byte[]{}, 239));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 247), str);
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 226), AppConfigManager.getInstance().getAppConfig(i2).getAppId());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 216), AppConfigManager.getInstance().getAppConfig(i2).getPackageName());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 117), AppConfigManager.getInstance().getAppConfig(i2).getVersionName());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 48), AppConfigManager.getInstance().getAppConfig(i2).getVersionCode());
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 7), String.valueOf(i2));
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 201), String.valueOf(i));
            dispatchReport(new AdRecord(AdRecord.replaceParams(XorStringDecoder.decodeXor(new byte[]{}, 187), hashMap), XorStringDecoder.decodeXor(new byte[]{}, 161)));
        } catch (Exception unused) {
        }
    }
}
