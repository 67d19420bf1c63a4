/*
 * Builds report URLs for ad lifecycle events and SDK diagnostic events, and hands them to
 * ReportManager as AdRecord objects. Every report path first tests one bit of the report flags
 * from AdConfigManager and returns early when that bit is off. It then fills a String map, turning
 * empty values into "-10000" through emptyToDefault, and passes a decoded template plus the map to
 * AdRecord.replaceParams to get the URL. The URL goes into a new AdRecord with channel and ad id
 * set, and the record is queued through ReportManager. The class holds no state between calls, and
 * every method is static.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.StringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helper whose public static methods each build and send one report. Different methods
 * check different flag bits: 1, 2, 3, 4 or 5.
 */
public class AdReportUtil {

    /**
     * 空值替换为 -10000
     */
    private static String emptyToDefault(String str) {
        // TextUtils.isEmpty is true for both null and "", so either becomes "-10000". A string of
        // only spaces is not empty and is returned unchanged. Example: null gives "-10000", ""
        // gives "-10000", "abc" gives "abc".
        if (TextUtils.isEmpty(str)) {
            return String.valueOf(-10000);
        }
        return str;
    }

    /**
     * Show report for one ad: reads landing URL, interaction type, material validity, app name and
     * config id from adInfo, combines them with the caller's position and sspSource, and sends one
     * record.
     */
    public static void reportAdShow(AdInfo adInfo, String position, String sspSource) {
        // The flag test runs before the null check, so when bit 5 is off the method returns
        // without reading adInfo at all.
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Material validity is sent as "1" when AdInfoUtils finds valid material and "0"
        // otherwise. Because the text is never empty, the emptyToDefault call applied to it later
        // leaves it unchanged.
        int validInt = AdInfoUtils.hasValidMaterial(adInfo) ? 1 : 0;
        String materialValid = String.valueOf(validInt);
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        // With no config, unionId stays "" and emptyToDefault later turns it into "-10000". With a
        // config, the id is rendered through String.valueOf.
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        // The first entry pairs a fixed decoded key with a fixed decoded value, added before the
        // per-ad fields. Each report method uses its own pair of constants here.
        map.put(StringDecryptor.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 176));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecryptor.decode(new byte[]{}, 223), landingUrl);
        // The interaction type is turned into text with String.valueOf before the empty check, so
        // the default only applies if that text comes out empty.
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecoder.decode(new byte[]{}, 200), interactivetype);
        materialValid = emptyToDefault(materialValid);
        map.put(StringDecoder.decode(new byte[]{}, 200), materialValid);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecryptor.decode(new byte[]{}, 66), appName);
        position = emptyToDefault(position);
        map.put(StringDecoder.decode(new byte[]{}, 159), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecoder.decode(new byte[]{}, 41), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecoder.decode(new byte[]{}, 105), sspSource);
        // The same interaction type is read again and stored a second time under another key.
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecryptor.decode(new byte[]{}, 229), extraInteractionType);
        // replaceParams fills the decoded template with the map's entries. The resulting string is
        // the URL that gets reported, so every key put into the map above is available to the
        // template.
        String url = AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 218), map);
        // The record carries the built URL plus a second decoded constant. Each report method
        // passes a different constant here.
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decode(new byte[]{}, 133));
        // The ad token becomes the channel and getAdId becomes the ad id, both defaulted to
        // "-10000" when empty.
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        // Hands the record off. Nothing is returned to the caller, and this method does not report
        // whether sending succeeded.
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Click report: the same fields as the show report except material validity, which is not
     * computed here. It is gated by the same bit 5.
     */
    public static void reportAdClick(AdInfo adInfo, String position, String sspSource) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // The unionId handling matches the show report: "" without a config, so "-10000" after
        // defaulting.
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 93));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecryptor.decode(new byte[]{}, 133), landingUrl);
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecryptor.decode(new byte[]{}, 206), interactivetype);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecoder.decode(new byte[]{}, 181), appName);
        position = emptyToDefault(position);
        map.put(StringDecoder.decode(new byte[]{}, 14), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecoder.decode(new byte[]{}, 83), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecoder.decode(new byte[]{}, 11), sspSource);
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecryptor.decode(new byte[]{}, 26), extraInteractionType);
        // Template and record constants are specific to this event. Channel and ad id come from
        // the token and ad id exactly as in the show report.
        String url = AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 211), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{}, 11));
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        ReportManager.getInstance().report(adRecord);
    }


    /**
     * Close report with the show report's field set, including material validity.
     */
    public static void reportAdClose(AdInfo adInfo, String position, String sspSource) {
        // Close reports depend on bit 4, not bit 5, so they can be switched off or on
        // independently of the other ad events in this class.
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 4)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Material validity is computed here as in the show report and sent as "1" or "0".
        int validInt = AdInfoUtils.hasValidMaterial(adInfo) ? 1 : 0;
        String materialValid = String.valueOf(validInt);
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 216));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecryptor.decode(new byte[]{}, 51), landingUrl);
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecoder.decode(new byte[]{}, 197), interactivetype);
        materialValid = emptyToDefault(materialValid);
        map.put(StringDecoder.decode(new byte[]{}, 58), materialValid);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecryptor.decode(new byte[]{}, 156), appName);
        position = emptyToDefault(position);
        map.put(StringDecryptor.decode(new byte[]{}, 227), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecoder.decode(new byte[]{}, 141), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecryptor.decode(new byte[]{}, 125), sspSource);
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecryptor.decode(new byte[]{}, 139), extraInteractionType);
        // The URL is built and sent the same way as the other ad events, with this event's own
        // template and record constants.
        String url = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 45), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decode(new byte[]{}, 119));
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Download report with the show report's full field set, including material validity. It is
     * gated by bit 5.
     */
    public static void reportAdDownload(AdInfo adInfo, String position, String sspSource) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Validity flag is "1" or "0", so the later emptyToDefault on it never changes it.
        int validInt = AdInfoUtils.hasValidMaterial(adInfo) ? 1 : 0;
        String materialValid = String.valueOf(validInt);
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 62));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecoder.decode(new byte[]{}, 127), landingUrl);
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecryptor.decode(new byte[]{}, 251), interactivetype);
        materialValid = emptyToDefault(materialValid);
        map.put(StringDecryptor.decode(new byte[]{}, 3), materialValid);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecoder.decode(new byte[]{}, 104), appName);
        position = emptyToDefault(position);
        map.put(StringDecoder.decode(new byte[]{}, 100), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecoder.decode(new byte[]{}, 251), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecoder.decode(new byte[]{}, 89), sspSource);
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecoder.decode(new byte[]{}, 99), extraInteractionType);
        // Template and record type constants differ from the show report; the rest of the record
        // setup is the same.
        String url = AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 68), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decode(new byte[]{}, 111));
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Install report without the material validity field. It is gated by bit 5 and returns early
     * on a null adInfo.
     */
    public static void reportAdInstall(AdInfo adInfo, String position, String sspSource) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Config id is read as in the other ad events; a missing config gives "-10000" after
        // defaulting.
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 29));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecoder.decode(new byte[]{}, 187), landingUrl);
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecryptor.decode(new byte[]{}, 77), interactivetype);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecryptor.decode(new byte[]{}, 133), appName);
        position = emptyToDefault(position);
        map.put(StringDecoder.decode(new byte[]{}, 157), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecoder.decode(new byte[]{}, 44), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecryptor.decode(new byte[]{}, 217), sspSource);
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecryptor.decode(new byte[]{}, 141), extraInteractionType);
        // The URL is built from this event's template. Token and ad id fill the channel and ad id
        // slots as elsewhere.
        String url = AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 178), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{}, 35));
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Completion report, built with the same fields as the install report and gated by bit 5.
     */
    public static void reportAdComplete(AdInfo adInfo, String position, String sspSource) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // unionId defaults to "" and becomes "-10000" when adInfo has no config.
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 166));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecryptor.decode(new byte[]{}, 182), landingUrl);
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecryptor.decode(new byte[]{}, 65), interactivetype);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecoder.decode(new byte[]{}, 92), appName);
        position = emptyToDefault(position);
        map.put(StringDecryptor.decode(new byte[]{}, 135), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecryptor.decode(new byte[]{}, 49), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecoder.decode(new byte[]{}, 232), sspSource);
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecryptor.decode(new byte[]{}, 48), extraInteractionType);
        // Uses this event's own template and record constants, then sends as the other ad events
        // do.
        String url = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 71), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{}, 123));
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Convenience form that calls reportBasicEventWithExtra with an empty originData.
     */
    public static void reportBasicEvent(String position, String adId, String interactiveMethod, String sdkVersion,
                                        String appId, String pkgName) {
        reportBasicEventWithExtra(position, adId, interactiveMethod, sdkVersion, appId, pkgName,
                "");
    }

    /**
     * Basic SDK event built from caller strings instead of an AdInfo. It is gated by bit 1, and no
     * argument is checked for null other than by defaulting.
     */
    public static void reportBasicEventWithExtra(String position, String adId, String interactiveMethod,
                                                 String sdkVersion, String appId, String pkgName,
                                                 String originData) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 1)) {
            // 开关控制不上报
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        // Fixed decoded key/value pair placed first, as in the ad event reports.
        map.put(StringDecryptor.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 165));
        interactiveMethod = emptyToDefault(interactiveMethod);
        map.put(StringDecryptor.decode(new byte[]{}, 2), interactiveMethod);
        sdkVersion = emptyToDefault(sdkVersion);
        map.put(StringDecoder.decode(new byte[]{}, 32), sdkVersion);
        appId = emptyToDefault(appId);
        map.put(StringDecoder.decode(new byte[]{}, 226), appId);
        pkgName = emptyToDefault(pkgName);
        map.put(StringDecoder.decode(new byte[]{}, 49), pkgName);
        // originData goes through String.valueOf rather than emptyToDefault. A null becomes the
        // text "null" and "" stays "", so a call from reportBasicEvent sends an empty value
        // instead of "-10000".
        originData = String.valueOf(originData);
        map.put(StringDecoder.decode(new byte[]{}, 122), originData);

        // The map contains interactiveMethod, sdkVersion, appId, pkgName and originData before the
        // template is filled.
        String url = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 55), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{}, 106));
        // The record's ad id slot is filled from position, defaulted to "-10000", and no channel
        // is set on this record.
        adRecord.setAdId(emptyToDefault(position));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Convenience form that calls reportDetailedEventWithExtra with an empty desc.
     */
    public static void reportDetailedEvent(String position, String adId, String searchId, String
            sdkVersion, String adPkg, String mode, String type, String interval,
                                           String interactiveType, String landingType) {
        reportDetailedEventWithExtra(position, adId, searchId, sdkVersion, adPkg, mode, type,
                interval, interactiveType, landingType, "");
    }

    /**
     * Detailed SDK event gated by bit 2, carrying searchId, sdkVersion, mode, type, interval,
     * interaction and landing types, and desc.
     */
    public static void reportDetailedEventWithExtra(String position, String adId, String searchId, String
            sdkVersion, String adPkg, String mode, String type, String interval,
                                                    String interactiveType, String landingType, String desc) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 2)) {
            // 开关控制不上报
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 29));
        searchId = emptyToDefault(searchId);
        map.put(StringDecryptor.decode(new byte[]{}, 218), searchId);
        sdkVersion = emptyToDefault(sdkVersion);
        map.put(StringDecryptor.decode(new byte[]{}, 138), sdkVersion);
        mode = emptyToDefault(mode);
        map.put(StringDecryptor.decode(new byte[]{}, 63), mode);
        type = emptyToDefault(type);
        map.put(StringDecryptor.decode(new byte[]{}, 186), type);
        interval = emptyToDefault(interval);
        map.put(StringDecoder.decode(new byte[]{}, 198), interval);
        interactiveType = emptyToDefault(interactiveType);
        map.put(StringDecryptor.decode(new byte[]{}, 153), interactiveType);
        landingType = emptyToDefault(landingType);
        map.put(StringDecoder.decode(new byte[]{}, 100), landingType);
        // Unlike originData in the basic event, desc is defaulted, so the empty desc passed by
        // reportDetailedEvent is sent as "-10000".
        desc = emptyToDefault(desc);
        map.put(StringDecoder.decode(new byte[]{}, 98), desc);

        // The URL comes from this event's template. The map holds the eight caller fields plus the
        // fixed pair.
        String url = AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 137), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{}, 206));
        // adPkg fills the channel slot and position fills the ad id slot, each defaulted when
        // empty.
        adRecord.setChannel(emptyToDefault(adPkg));
        adRecord.setAdId(emptyToDefault(position));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Full event report gated by bit 3, carrying position, adPkg, interaction method, step,
     * control decision, access type, reward source and the two interaction-type strings.
     */
    public static void reportFullEvent(String position, String adId, String sdkVersion, String
            adPkg, String interactMethod, String errorCode, String step, String controlDecide,
                                       String accessType, String rewardSource, String interactionIT, String landingIT) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 3)) {
            // 开关控制不上报
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        // Fixed decoded pair first, then each caller string defaulted to "-10000" when empty.
        map.put(StringDecryptor.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 175));
        position = emptyToDefault(position);
        map.put(StringDecryptor.decode(new byte[]{}, 89), position);
        adPkg = emptyToDefault(adPkg);
        map.put(StringDecoder.decode(new byte[]{}, 42), adPkg);
        interactMethod = emptyToDefault(interactMethod);
        map.put(StringDecryptor.decode(new byte[]{}, 52), interactMethod);
        step = emptyToDefault(step);
        map.put(StringDecoder.decode(new byte[]{}, 189), step);
        controlDecide = emptyToDefault(controlDecide);
        map.put(StringDecryptor.decode(new byte[]{}, 59), controlDecide);
        accessType = emptyToDefault(accessType);
        map.put(StringDecoder.decode(new byte[]{}, 233), accessType);
        rewardSource = emptyToDefault(rewardSource);
        map.put(StringDecoder.decode(new byte[]{}, 134), rewardSource);
        interactionIT = emptyToDefault(interactionIT);
        map.put(StringDecryptor.decode(new byte[]{}, 7), interactionIT);
        landingIT = emptyToDefault(landingIT);
        map.put(StringDecryptor.decode(new byte[]{}, 228), landingIT);

        // The template is filled from the map of ten entries built above.
        String url = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 131), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decode(new byte[]{}, 219));
        // errorCode is stored as the record's channel and adId as its ad id, not inside the URL
        // map.
        adRecord.setChannel(emptyToDefault(errorCode));
        adRecord.setAdId(emptyToDefault(adId));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Exit-float list report, also gated by bit 3, so it is switched together with
     * reportFullEvent. Each usable list item becomes one JSON object, and the array's text is sent
     * as one map value.
     */
    public static void reportExitFloatList(List<ExitFloatItem> dataList, String source, String
            unionId, String pkg, String posId, String netType, String strategyId,
                                           String accessMode, String finalPack) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 3)) {
            // 开关控制不上报
            return;
        }

        JSONArray jsonArray = new JSONArray();
        // A null or empty list skips the loop, and the array stays empty.
        if (dataList != null && dataList.size() > 0) {
            for (ExitFloatItem item : dataList) {
                // Null items and items without an AdInfo are skipped, so they add nothing to the
                // array.
                if (item == null) {
                    continue;
                }
                AdInfo adInfo = item.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject adItemObj = new JSONObject();
                // Landing URL, token and app name are added only when non-empty. Unlike the map
                // fields, missing values inside the JSON are left out instead of set to "-10000".
                if (!TextUtils.isEmpty(adInfo.getLandingUrl())) {
                    String landingUrl = adInfo.getLandingUrl();
                    JsonUtils.putJsonSafe(adItemObj, StringDecryptor.decode(new byte[]{}, 201), landingUrl);
                }

                if (!TextUtils.isEmpty(adInfo.getToken())) {
                    String token = adInfo.getToken();
                    JsonUtils.putJsonSafe(adItemObj, StringDecoder.decode(new byte[]{}, 235), token);
                }

                // Interaction type is added for every item that has an AdInfo, with no empty
                // check.
                String interactionType = String.valueOf(adInfo.getInteractionType());
                JsonUtils.putJsonSafe(adItemObj, StringDecoder.decode(new byte[]{}, 116), interactionType);

                if (!TextUtils.isEmpty(adInfo.getAppName())) {
                    String appName = adInfo.getAppName();
                    JsonUtils.putJsonSafe(adItemObj, StringDecryptor.decode(new byte[]{}, 10), appName);
                }

                // isTl is "1" only when getReportInfo is non-null and its value equals 1; a null
                // target or any other value gives "0".
                String isTl = "0";
                AdTarget adTarget = adInfo.getReportInfo();
                if (adTarget != null && 1 == adTarget.getValue()) {
                    isTl = "1";
                }
                JsonUtils.putJsonSafe(adItemObj, StringDecoder.decode(new byte[]{}, 68), isTl);

                // Objects that end up with no keys are not appended, so the array holds only
                // objects with at least one field.
                if (adItemObj.length() > 0) {
                    jsonArray.put(adItemObj);
                }
            }
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 142));
        pkg = emptyToDefault(pkg);
        map.put(StringDecryptor.decode(new byte[]{}, 216), pkg);
        posId = emptyToDefault(posId);
        map.put(StringDecryptor.decode(new byte[]{}, 77), posId);
        netType = emptyToDefault(netType);
        map.put(StringDecoder.decode(new byte[]{}, 141), netType);
        strategyId = emptyToDefault(strategyId);
        map.put(StringDecoder.decode(new byte[]{}, 207), strategyId);
        accessMode = emptyToDefault(accessMode);
        map.put(StringDecoder.decode(new byte[]{}, 62), accessMode);
        finalPack = emptyToDefault(finalPack);
        map.put(StringDecryptor.decode(new byte[]{}, 99), finalPack);
        // JSONArray text is "[]" even when empty, so emptyToDefault never replaces it. Example:
        // two usable items give a string like [{...},{...}].
        String showData = jsonArray.toString();
        showData = emptyToDefault(showData);
        map.put(StringDecoder.decode(new byte[]{}, 228), showData);

        // The template receives the decoded pair, the six defaulted caller fields and the JSON
        // text.
        String url = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 235), map);
        AdRecord adRecord = new AdRecord(url, StringDecryptor.decode(new byte[]{}, 69));
        // source fills the record's ad id slot, defaulted to "-10000". No channel is set here.
        adRecord.setAdId(emptyToDefault(source));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Generic ad event with the show report's full field set, including material validity, gated
     * by bit 5.
     */
    public static void reportAdEvent(AdInfo adInfo, String position, String sspSource) {
        if (!AppJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5)) {
            // 开关控制不上报
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Validity is "1" or "0" from AdInfoUtils.hasValidMaterial, so its later defaulting has no
        // effect.
        int validInt = AdInfoUtils.hasValidMaterial(adInfo) ? 1 : 0;
        String materialValid = String.valueOf(validInt);
        DeviceDisplayUtils.getPackageName();
        String unionId = "";
        if (adInfo.getConfig() != null) {
            unionId = String.valueOf(adInfo.getConfig().getId());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 60));
        String landingUrl = adInfo.getLandingUrl();
        landingUrl = emptyToDefault(landingUrl);
        map.put(StringDecoder.decode(new byte[]{}, 87), landingUrl);
        String interactivetype = String.valueOf(adInfo.getInteractionType());
        interactivetype = emptyToDefault(interactivetype);
        map.put(StringDecryptor.decode(new byte[]{}, 93), interactivetype);
        materialValid = emptyToDefault(materialValid);
        map.put(StringDecoder.decode(new byte[]{}, 240), materialValid);
        String appName = adInfo.getAppName();
        appName = emptyToDefault(appName);
        map.put(StringDecoder.decode(new byte[]{}, 2), appName);
        position = emptyToDefault(position);
        map.put(StringDecryptor.decode(new byte[]{}, 80), position);
        unionId = emptyToDefault(unionId);
        map.put(StringDecoder.decode(new byte[]{}, 178), unionId);
        sspSource = emptyToDefault(sspSource);
        map.put(StringDecryptor.decode(new byte[]{}, 43), sspSource);
        String extraInteractionType = String.valueOf(adInfo.getInteractionType());
        extraInteractionType = emptyToDefault(extraInteractionType);
        map.put(StringDecoder.decode(new byte[]{}, 80), extraInteractionType);
        // The URL is built from this method's own template and record constant. The token and ad
        // id fill the channel and ad id slots as in the other ad events.
        String url = AdRecord.replaceParams(StringDecryptor.decode(new byte[]{}, 147), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{}, 222));
        adRecord.setChannel(emptyToDefault(adInfo.getToken()));
        adRecord.setAdId(emptyToDefault(adInfo.getAdId()));
        ReportManager.getInstance().report(adRecord);
    }

}
