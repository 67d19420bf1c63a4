/*
 * Turns ad clicks into Android activity launches and reports how each attempt ended. Entry points
 * such as handleClick, openByType, openIntentUri, openUrlResult and launchApp build an Intent from
 * the ad's links, package data or fixed constants, start it, and on failure step down to a
 * fallback: handleClick goes from a tracked click link to a parameterized deep link, then to
 * openByType, which picks the in-app web view or an external URI open. Intent-URI targets are
 * parsed, stripped of explicit components, optionally routed to a package looked up by scheme, and
 * checked with resolveActivity before starting. Outcomes go to AdReporter, AdReportUtil, a
 * caller's callback or a returned result object. State read beyond the arguments includes the
 * static scheme-to-package map, the cache and broadcast singletons, config values and the
 * AdManager context.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.config.ConfigUtils;
import com.vivo.ad.callback.ActionCallback;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.http.HttpUtils;
import com.vivo.mobilead.manager.AdCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.broadcast.BroadcastManager;
import com.vivo.mobilead.util.broadcast.BroadcastRegistry;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state; its only field is the constant
 * below.
 */
public class AppJumpUtils {

    /**
     * Derived once at class initialization by replacing one substring of a stored constant with
     * another; openWebView checks banner links for it and, on a match, adds a boolean extra to the
     * web view intent.
     */
    public static final String urlMarker = StringDecryptor.decrypt(new byte[]{}, 122)
            .replace(XorStringDecoder.decodeXor(new byte[]{}, 71), StringDecryptor.decrypt(new byte[]{}, 238));

    /**
     * Returns the installed package's versionCode, or -1 when the package manager reports the name
     * unknown; no other exception is caught, so a null context fails with a NullPointerException.
     */
    public static int getPackageVersionCode(Context context, String str) {
        int i = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            if (packageInfo != null) {
                i = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return i;
    }

    /**
     * Nests the parsed JSON of str under one fixed key and returns the text of the outer object.
     * If str does not parse as JSON, the warning is logged and the outer object stays empty, so
     * the caller gets the text of an empty JSON object rather than an exception. Each result is
     * also written to the info log.
     */
    private static String wrapInJsonObject(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(XorStringDecoder.decodeXor(new byte[]{}, 2), new JSONObject(str));
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 192),
                    StringDecryptor.decrypt(new byte[]{}, 224), e);
        }
        String jSONObject2 = jSONObject.toString();
        LogUtil.logInfo(StringDecryptor.decrypt(new byte[]{}, 12),
                StringDecryptor.decrypt(new byte[]{}, 122) + jSONObject2);
        return jSONObject2;
    }

    /**
     * Opens str with an intent aimed at one fixed package and, if no activity there handles it,
     * retries once aimed at a second fixed package. A failure of the retry, and any other
     * exception from the first try, propagates to the caller; openUriWithFallback relies on that
     * to move to its own fallback.
     */
    private static void startUriIntent(Context context, String str) throws Exception {
        Intent intent = new Intent(XorStringDecoder.decodeXor(new byte[]{}, 13));
        // Starting an activity from a non-Activity context needs a new task, so the flag is set
        // only when context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(str));
            intent.setPackage(StringDecryptor.decrypt(new byte[]{}, 196));
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            intent.setPackage(XorStringDecoder.decodeXor(new byte[]{}, 203));
            context.startActivity(intent);
        }
    }

    /**
     * Maps the link's scheme to a package through the shared static table on AdWebViewClient;
     * returns null when the scheme is absent from the table or parsing throws, and callers then
     * leave the intent's package unset.
     */
    private static String getSchemePackage(String str) {
        try {
            String scheme = Uri.parse(str).getScheme();
            HashMap<String, String> hashMap = AdWebViewClient.schemePackages;
            if (!hashMap.containsKey(scheme)) {
                return null;
            }
            return hashMap.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the ad's banner link, a fixed query pair and, when known, the download package name to
     * a fixed package through a built URI. A started activity is reported as event 4 with result 1
     * and slotId; any exception, including a failed start or a null ad, is reported as event 4
     * with result 2, and nothing else is done.
     */
    public static void launchDeepLink(Context context, AdInfo adInfo, String slotId) {
        try {
            Intent intent = new Intent();
            // Uri.Builder's append methods return the same builder, so both variables name one
            // builder and the later package-name parameter still lands in the built URI.
            Uri.Builder appendQueryParameter = new Uri.Builder().scheme(StringDecryptor.decrypt(new byte[]{}, 1))
                    .authority(StringDecryptor.decrypt(new byte[]{}, 196))
                    .appendQueryParameter(XorStringDecoder.decodeXor(new byte[]{}, 214), adInfo.getBannerUrl()),
                    appendQueryParameter2 = appendQueryParameter.appendQueryParameter(
                            StringDecryptor.decrypt(new byte[]{}, 127),
                            StringDecryptor.decrypt(new byte[]{}, 248));
            String packageName = "";
            // The package name stays empty when adInfo or its download info is missing, and the
            // empty check below then leaves that parameter out.
            if (!(adInfo == null || adInfo.getDownloadInfo() == null)) {
                packageName = adInfo.getDownloadInfo().getPackageName();
            }
            if (!TextUtils.isEmpty(packageName)) {
                appendQueryParameter2.appendQueryParameter(XorStringDecoder.decodeXor(new byte[]{}, 171), packageName);
            }
            Uri uri = appendQueryParameter2.build();
            intent.setPackage(StringDecryptor.decrypt(new byte[]{}, 26));
            // The new-task flag is set unconditionally here, so any context, not only an Activity,
            // can start this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
            AdReporter.dispatchAdEvent(adInfo, 4, 1, "", slotId);
        } catch (Exception unused) {
            AdReporter.dispatchAdEvent(adInfo, 4, 2, "", slotId);
        }
    }

    /**
     * True only when context is non-null, str is non-empty and the package manager returns info
     * for it; an unknown package is logged and gives false.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo = null;
        boolean z = false;
        if (!(context == null || TextUtils.isEmpty(str))) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            } catch (PackageManager.NameNotFoundException unused) {
                LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 150),
                        StringDecryptor.decrypt(new byte[]{}, 64) + str + XorStringDecoder.decodeXor(new byte[]{}, 48));
            }
            if (packageInfo != null) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Opens the ad's click link in a fixed package after filling one placeholder according to the
     * click type and adConfig.interactive, then appends a separator and the current time in
     * milliseconds so each opening carries its own timestamp. Success is reported as event 2 with
     * result 1; on any exception the event 2 failure carries the message cut by truncateMessage,
     * and openDeepLinkWithParams is tried next. A null ad or missing interact info does nothing.
     */
    private static void openTrackedUrl(Context context, AdInfo adInfo, AdConfig adConfig) {
        if (adInfo != null && adInfo.getInteractInfo() != null) {
            String clickUrl = adInfo.getInteractInfo().getClickUrl();
            // Click type 1 replaces one placeholder with one of two stored strings; any other type
            // replaces a different placeholder with 1 or 0. replaceAll reads each placeholder as a
            // regular expression, so the stored patterns are matched as regex, not literally.
            String replaceAll = (adInfo.getInteractInfo() == null ? 0 : adInfo.getInteractInfo().getClickType()) != 1
                    ? clickUrl.replaceAll(StringDecryptor.decrypt(new byte[]{}, 86),
                            adConfig.interactive ? String.valueOf(1) : String.valueOf(0))
                    : clickUrl.replaceAll(StringDecryptor.decrypt(new byte[]{}, 127),
                            adConfig.interactive ? StringDecryptor.decrypt(new byte[]{}, 159)
                                    : StringDecryptor.decrypt(new byte[]{}, 13));
            String str = replaceAll + XorStringDecoder.decodeXor(new byte[]{}, 194) + System.currentTimeMillis();
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(StringDecryptor.decrypt(new byte[]{}, 230));
                context.startActivity(intent);
                AdReporter.dispatchAdEvent(adInfo, 2, 1, "", adConfig.slotId);
            } catch (Exception e) {
                LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 236),
                        StringDecryptor.decrypt(new byte[]{}, 210), e);
                AdReporter.dispatchAdEvent(adInfo, 2, 2, truncateMessage(e.getMessage()), adConfig.slotId);
                openDeepLinkWithParams(context, adInfo, adConfig, adInfo.getDownloadInfo());
            }
        }
    }

    /**
     * Shortens failure messages before they are reported: null, empty and strings of up to 128
     * characters pass unchanged, while longer ones are cut to their first 127 characters, so a
     * 200-character message becomes 127 characters long.
     */
    private static String truncateMessage(String str) {
        if (TextUtils.isEmpty(str) || str.length() <= 128) {
            return str;
        }
        return str.substring(0, 127);
    }

    /**
     * Tries the fixed-package route of startUriIntent first; if that throws for any reason, a
     * second intent with another stored action and no package lets the system choose a handler.
     * Only when this second start also fails is a reason chosen, one for a missing handler and
     * another for any other exception, and reported through reportAdClick with reportType; success
     * on either try reports nothing here.
     */
    public static void openUriWithFallback(Context context, String str, AdInfo adInfo, int reportType) {
        LogUtil.logInfo(StringDecryptor.decrypt(new byte[]{}, 95), XorStringDecoder.decodeXor(new byte[]{}, 163));
        String str2 = "";
        try {
            startUriIntent(context, str);
        } catch (Exception unused) {
            try {
                Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 63));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(str));
                context.startActivity(intent);
            } catch (ActivityNotFoundException unused2) {
                str2 = XorStringDecoder.decodeXor(new byte[]{}, 195);
                LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 232),
                        StringDecryptor.decrypt(new byte[]{}, 10));
            } catch (Exception e) {
                str2 = StringDecryptor.decrypt(new byte[]{}, 194);
                LogUtil.logWarning(
                        StringDecryptor.decrypt(new byte[]{}, 46),
                        StringDecryptor.decrypt(new byte[]{}, 207)
                        + e);
            }
            if (!TextUtils.isEmpty(str2)) {
                AdReportUtil.reportAdClick(adInfo, str2, String.valueOf(reportType));
            }
        }
    }

    /**
     * Passes a null fallback link, so openUrlResult can only take its link from the ad's own
     * target label.
     */
    public static AdActionResult openLandingPage(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int reportType) {
        return openUrlResult(context, (String) null, adInfo, backUrlInfo, reportType);
    }

    /**
     * True when the bit at the 1-based position is 1; for value 6 (binary 110), bit 1 gives false
     * while bits 2 and 3 give true.
     */
    public static boolean isBitSet(int value, int bit) {
        return getBit(value, bit) != 0;
    }

    /**
     * Same as the full overload with aspectRatioType fixed at 1.
     */
    public static void openWebView(Context context, AdInfo adInfo, boolean z, boolean supportDeeplink, BackUrlInfo backUrlInfo,
                                   String url, int i2, int reportType, int i3, boolean z3,
                                   String sourceView, int cacheTime, boolean z5) {
        openWebView(context, adInfo, z, supportDeeplink, backUrlInfo, url, i2, reportType, i3, z3, sourceView, cacheTime, z5,  1);
    }

    /**
     * Starts the web view activity with the ad and the display options as intent extras under
     * stored keys. i2 is only logged unless the ad style is 9, where it is also passed as a string
     * extra. If building or starting the intent throws, the failure is reported through
     * reportAdComplete with reportType instead of being rethrown.
     */
    public static void openWebView(Context context, AdInfo adInfo, boolean z, boolean supportDeeplink, BackUrlInfo backUrlInfo,
                                   String url, int i2, int reportType, int i3, boolean z3,
                                   String sourceView, int cacheTime, boolean z5, int aspectRatioType) {
        LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 138), StringDecryptor.decrypt(new byte[]{}, 146));
        try {
            // The intent names the activity class directly, so no resolveActivity check is made
            // before starting it.
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            // AdInfo and BackUrlInfo travel as objects in the intent, so putExtra's compile-time
            // overload requires them to be of a type it accepts, such as Parcelable or
            // Serializable.
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 45), adInfo);
            // Banner links containing urlMarker get an extra boolean flag; a null ad or banner
            // link skips the check.
            if (adInfo != null && adInfo.getBannerUrl() != null && adInfo.getBannerUrl().contains(urlMarker)) {
                intent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 6), true);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 113), reportType);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 106), z);
            intent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 212), supportDeeplink);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{
                    83, 105, 116, 73, 73, 49, 89, 107, 83, 66, 100, 43, 69, 72, 89, 90, 10
            }, 40), backUrlInfo);
            intent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 250), i3);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{
                    103, 117, 50, 89, 54, 111, 110, 115, 114, 100, 50, 116, 121, 75, 98, 67, 10
            }, 241), url);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 162), z3);
            intent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 237), sourceView);

            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 219), cacheTime);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 12), z5);
            intent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 215), aspectRatioType);
            LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 239),
                    XorStringDecoder.decodeXor(new byte[]{}, 109) + i2);
            // Only ad style 9 receives i2 as an extra; for other styles, or a null ad, the value
            // goes only to the log.
            if (!(adInfo == null || adInfo.getAdStyle() != 9)) {
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 242), String.valueOf(i2));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 159),
                    StringDecryptor.decrypt(new byte[]{}, 232), e);
            AdReportUtil.reportAdComplete(adInfo, StringDecryptor.decrypt(new byte[]{}, 235), String.valueOf(reportType));
        }
    }

    /**
     * True only when the screen is on and the view is non-null and shown; View.isShown also
     * requires every ancestor to be visible. If the PowerManager service is unavailable the screen
     * check is skipped, and any exception gives false.
     */
    public static boolean isViewVisible(Context context, View view) {
        boolean z = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 137));
            if (powerManager != null) {
                LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 218),
                        XorStringDecoder.decodeXor(new byte[]{}, 97) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return z;
                }
            }
            if (view == null) {
                return z;
            }
            if (view.isShown()) {
                z = true;
            }
            return z;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Starts str's launcher intent, wrapped in a chooser when a config value equals a stored
     * constant, and reports the outcome through reportLaunchResult with str3, eventAction and
     * traceId. A start failure and a package without a launch intent each report their own status
     * and also set a reason that is sent once through reportAdEvent; a successful start sends no
     * reason.
     */
    public static void launchApp(Context context, String str, AdInfo adInfo, String str3, String eventAction, String traceId) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, which takes the else branch.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
        String str2 = "";
        if (launchIntentForPackage != null) {
            try {
                if (StringDecryptor.decrypt(new byte[]{}, 0).equals(ConfigUtils.getConfig(StringDecryptor.decrypt(new byte[]{}, 40)))) {
                    context.startActivity(Intent.createChooser(launchIntentForPackage, ""));
                } else {
                    context.startActivity(launchIntentForPackage);
                }
                AdReporter.reportLaunchResult(adInfo, str3, eventAction, StringDecryptor.decrypt(new byte[]{}, 22), traceId);
            } catch (Exception e7) {
                LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 129), "" + e7.getMessage());
                AdReporter.reportLaunchResult(adInfo, str3, eventAction, StringDecryptor.decrypt(new byte[]{}, 153), traceId);
                str2 = XorStringDecoder.decodeXor(new byte[]{}, 64);
            }
        } else {
            AdReporter.reportLaunchResult(adInfo, str3, eventAction, XorStringDecoder.decodeXor(new byte[]{}, 149), traceId);
            LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 22),
                    XorStringDecoder.decodeXor(new byte[]{}, 51) + str);
            str2 = StringDecryptor.decrypt(new byte[]{}, 249);
        }
        if (!TextUtils.isEmpty(str2)) {
            AdReportUtil.reportAdEvent(adInfo, str2, String.valueOf(traceId));
        }
    }

    /**
     * Starts a package's launcher activity through the context held by AdManager; a missing
     * context, an empty name, a package without a launch intent or any exception makes it a silent
     * no-op with nothing reported.
     */
    public static void
    launchPackage(String str) {
        if (AdManager.getInstance().getContext() != null && !TextUtils.isEmpty(str)) {
            try {
                Context context = AdManager.getInstance().getContext();
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Entry for a click on an ad with download info: a non-empty click link goes through
     * openTrackedUrl, which itself falls back to openDeepLinkWithParams; without one the deep link
     * route runs directly. Ads lacking download info are ignored.
     */
    public static void handleClick(Context context, AdInfo adInfo, AdConfig adConfig) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AppInfo downloadInfo = adInfo.getDownloadInfo();
            if (adInfo.getInteractInfo() == null || TextUtils.isEmpty(adInfo.getInteractInfo().getClickUrl())) {
                openDeepLinkWithParams(context, adInfo, adConfig, downloadInfo);
            } else {
                openTrackedUrl(context, adInfo, adConfig);
            }
        }
    }

    /**
     * Launches a fixed package with a URI carrying the app id and a map of app details, after
     * checking that the package is installed and that the intent resolves. When the package is
     * missing, the intent does not resolve or any step throws, openByType runs instead, with
     * slotId in its url slot and requestCode as its report type; the last two cases also report a
     * reason through reportAdShow.
     */
    private static void openDeepLinkWithParams(Context context, AdInfo adInfo, AdConfig adConfig, AppInfo appInfo) {
        if (appInfo != null && adInfo != null) {
            // A missing target package returns right after the fallback, so no reason is reported
            // for this case.
            if (!isPackageInstalled(context, StringDecryptor.decrypt(new byte[]{}, 150))) {
                openByType(context, adInfo, false, null, adConfig.slotId, -1, adConfig.requestCode, 1);
                return;
            }
            String appId = appInfo.getAppId();
            String str = "";
            try {
                Intent intent = new Intent();
                Uri build = new Uri.Builder().scheme(StringDecryptor.decrypt(new byte[]{}, 132))
                        .authority(XorStringDecoder.decodeXor(new byte[]{}, 163))
                        .appendQueryParameter(StringDecryptor.decrypt(new byte[]{}, 234), appId).build();
                intent.setPackage(StringDecryptor.decrypt(new byte[]{}, 210));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(build);
                // A HashMap is Serializable, so putExtra stores the whole map as one extra; every
                // value put into it is a string.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 121), String.valueOf(appInfo.getVersionCode()));
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 175), Boolean.toString(true));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 74), StringDecryptor.decrypt(new byte[]{}, 98));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 55), String.valueOf(6244));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 222), adConfig.appKey);
                if (!TextUtils.isEmpty(appInfo.getAppName())) {
                    hashMap.put(StringDecryptor.decrypt(new byte[]{}, 23), appInfo.getAppName());
                }
                // Extra info that fails to parse as JSON still yields the text of an empty JSON
                // object from wrapInJsonObject, so this entry is still present.
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 69), wrapInJsonObject(appInfo.getExtraInfo()));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 52), appInfo.getPackageName());
                // The clock is read once and stored under two keys, so both entries carry the same
                // value.
                long currentTimeMillis = System.currentTimeMillis();
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 46), String.valueOf(currentTimeMillis));
                hashMap.put(StringDecryptor.decrypt(new byte[]{}, 24), String.valueOf(currentTimeMillis));
                String deeplinkUrl = adInfo.getDeeplinkUrl();
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    hashMap.put(StringDecryptor.decrypt(new byte[]{}, 170), deeplinkUrl);
                }
                intent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 136), hashMap);
                // A null from resolveActivity sends the flow to the fallback without attempting
                // the start.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                        AdReporter.dispatchAdEvent(adInfo, 1, 1, "", adConfig.slotId);
                        // Follow-up work runs only for a non-empty deep link: slot type 1 ads are
                        // cached with the link and app id and the broadcast registry is
                        // registered, and then BroadcastManager starts listening for that link.
                        if (!TextUtils.isEmpty(deeplinkUrl)) {
                            if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getSlotType() == 1) {
                                AdCacheManager.getInstance().saveAd(adInfo, deeplinkUrl, appId);
                                BroadcastRegistry.getInstance().register();
                            }
                            BroadcastManager.getInstance().startListening(deeplinkUrl);
                        }
                }
                else {
                    str = StringDecryptor.decrypt(new byte[]{}, 21);
                    openByType(context, adInfo, false, null, adConfig.slotId, -1, adConfig.requestCode, 1);
                }
            } catch (Exception e7) {
                LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 91),
                        StringDecryptor.decrypt(new byte[]{}, 154), e7);
                // Any exception in the block above leads here, records this reason and runs the
                // same openByType fallback.
                str = StringDecryptor.decrypt(new byte[]{}, 155);
                openByType(context, adInfo, false, null, adConfig.slotId, -1, adConfig.requestCode, 1);
            }
            // The reason is empty after a successful start, so only failures are reported, keyed
            // by requestCode.
            if (!TextUtils.isEmpty(str)) {
                AdReportUtil.reportAdShow(adInfo, str, String.valueOf(adConfig.requestCode));
            }
        }
    }

    /**
     * Starts a new-task intent with a stored action on a stored prefix followed by str and returns
     * whether the start succeeded without throwing. A failure is reported as event 1 with result 2
     * and the truncated message under reportId; success reports nothing here.
     */
    public static boolean openCustomScheme(Context context, AdInfo adInfo, String str, String reportId) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 210),
                    Uri.parse(XorStringDecoder.decodeXor(new byte[]{}, 88) + str));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReporter.dispatchAdEvent(adInfo, 1, 2, truncateMessage(e.getMessage()), reportId);
            return false;
        }
    }

    /**
     * Chooses how to show an ad by isSkipEnabled: 1 opens the web view, 2 opens the banner link
     * through openUriWithFallback, and any other value reports a reason through reportAdComplete
     * without opening anything. adInfo must be non-null, as it is read before any check.
     */
    public static void openByType(Context context, AdInfo adInfo, boolean showTitle,
                                  BackUrlInfo backUrlInfo, String url, int i3,
                                  int reportType, int aspectRatioType) {
        LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 125), XorStringDecoder.decodeXor(new byte[]{}, 36) + adInfo.isSkipEnabled());
        int isSkipEnabled = adInfo.isSkipEnabled();
        if (isSkipEnabled == 1) {
            // This call matches the 13-argument openWebView, so url fills its url slot, i3 its i2
            // slot and aspectRatioType its i3 slot; deep link support is off, and that overload's
            // own aspectRatioType is set to 1.
            openWebView(context, adInfo, showTitle, false, backUrlInfo, url, i3, reportType, aspectRatioType, false, "", -1, false);
        } else if (isSkipEnabled != 2) {
            AdReportUtil.reportAdComplete(adInfo, StringDecryptor.decrypt(new byte[]{}, 57), String.valueOf(reportType));
        } else {
            openUriWithFallback(context, adInfo.getBannerUrl(), adInfo, reportType);
        }
    }

    /**
     * Opens the ad's target label as an intent URI and reports to callback: onSuccess when
     * startActivityIfNeeded starts it, otherwise onResult with 1 for an unparsable link, 2 or 3
     * when nothing resolves and the package named by the ad's title is or is not installed, 6 when
     * nothing resolves and the link lacks a scheme or host, 5 when no new activity was started,
     * and 4 when the start throws. Each failure also sets a reason in pkgName for
     * reportAdDownload.
     */
    public static void openIntentUri(Context mApplicationContext, AdInfo adInfo, BackUrlInfo backUrlInfo,
                                     ActionCallback callback, int reportType) {
        Intent intent;
        String pkgName = "";
        String landingUrl = adInfo.getReportInfo().getLabel();
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: links are parsed into their action,
            // data and extras; clearing the selector and component afterwards leaves resolution to
            // the system's matching rules rather than to a component named in the link.
            intent = Intent.parseUri(landingUrl, 1);
            intent.addCategory(XorStringDecoder
                    .decodeXor(new byte[]{},  211));
            intent.setSelector((Intent)null);
            intent.setComponent(null);
        } catch (URISyntaxException e) {
            LogUtil.logWarningWithThrowable(StringDecryptor
                    .decrypt(new byte[]{}, 206), StringDecryptor
                    .decrypt(new byte[]{}, 240), e);
            callback.onResult(1, XorStringDecoder
                    .decodeXor(new byte[]{}, 147));
            intent = null;
            pkgName = StringDecryptor
                    .decrypt(new byte[]{}, 129);
        }

        if (intent != null) {
            // The filled link only feeds the scheme-to-package lookup below; the intent keeps the
            // data parsed from the unfilled label.
            String backUrl = fillBackUrl(landingUrl, backUrlInfo);
            String dl = ConfigUtils.getConfig(XorStringDecoder
                    .decodeXor(new byte[]{}, 57));
            // When a config value equals a stored constant the intent is wrapped in a chooser, and
            // resolveActivity below is then asked about the chooser intent rather than the target.
            if (StringDecryptor
                    .decrypt(new byte[]{}, 251).equals(dl)) {
                intent = Intent.createChooser(intent, "");
            }

            boolean canDirectLaunch = mApplicationContext.getPackageManager().resolveActivity(intent, 0) != null;
            String realPkg;
            if (!canDirectLaunch) {
                Uri uri = intent.getData();
                String scheme = "";
                String host = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                    host = uri.getHost();
                }

                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    // With a scheme and host present, the package named by AdInfoUtils.getTitle
                    // decides between code 2 (installed) and code 3 (not installed).
                    boolean isInstalled = isPackageInstalled(mApplicationContext, AdInfoUtils.getTitle(adInfo));
                    if (isInstalled) {
                        realPkg = StringDecryptor.decrypt(new byte[]{}, 74);
                        callback.onResult(2, StringDecryptor
                                .decrypt(new byte[]{}, 108));
                    } else {
                        realPkg = StringDecryptor
                                .decrypt(new byte[]{}, 251);
                        callback.onResult(3, StringDecryptor
                                .decrypt(new byte[]{}, 65));
                    }
                } else {
                    realPkg = StringDecryptor
                            .decrypt(new byte[]{}, 132);
                    callback.onResult(6, XorStringDecoder
                            .decodeXor(new byte[]{}, 87));
                }

                LogUtil.logInfo(StringDecryptor
                        .decrypt(new byte[]{}, 249), StringDecryptor
                        .decrypt(new byte[]{}, 90));
                pkgName = realPkg;
            } else {
                // A scheme found in the shared table pins the intent to that package; otherwise
                // the system picks any matching handler.
                String url = getSchemePackage(backUrl);
                if (intent != null && !TextUtils.isEmpty(url)) {
                    intent.setPackage(url);
                }

                // The tracking extra and the new-task flag are added before the start; setFlags
                // replaces any flags the parsed link carried.
                putTrackingExtras(intent, adInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil
                        .logInfo(XorStringDecoder.decodeXor(new byte[]{}, 247), XorStringDecoder
                                .decodeXor(new byte[]{}, 221));

                try {
                    // The cast requires the context to be an Activity; any other context throws
                    // here and takes the code 4 path. startActivityIfNeeded returns false when the
                    // current activity would handle the intent itself, which maps to code 5, and
                    // -1 asks for no result.
                    if (((Activity)mApplicationContext).startActivityIfNeeded(intent, -1)) {
                        callback.onSuccess();
                    } else {
                        pkgName = XorStringDecoder
                                .decodeXor(new byte[]{}, 183);
                        callback.onResult(5, XorStringDecoder
                                .decodeXor(new byte[]{-124, -21, -97, -65, -42, -72, -53, -65, -34, -78, -34, -69, -33}, 234));
                        LogUtil
                                .logWarning(XorStringDecoder.decodeXor(new byte[]{}, 53), StringDecryptor
                                        .decrypt(new byte[]{}, 45));
                    }
                } catch (Exception e) {
                    pkgName = StringDecryptor
                            .decrypt(new byte[]{}, 173);
                    callback.onResult(4, XorStringDecoder
                            .decodeXor(new byte[]{}, 241));
                    LogUtil.logWarningWithThrowable(XorStringDecoder
                            .decodeXor(new byte[]{}, 182), StringDecryptor
                            .decrypt(new byte[]{}, 133), e);
                }
            }
        }

        // pkgName holds a reason string, not a package, and stays empty only after onSuccess, so
        // reportAdDownload runs once per failed call.
        if (!TextUtils.isEmpty(pkgName)) {
            AdReportUtil.reportAdDownload(adInfo, pkgName, String.valueOf(reportType));
        }

    }

    /**
     * Puts the ad's banner link, URL-encoded after a stored prefix, in as the fallback link for
     * openUrlResult, which still prefers the ad's target label. A null ad or empty banner link
     * gives success false, code 6 and a stored message; an exception while encoding or opening
     * returns the result as constructed.
     */
    public static AdActionResult openUrlWithResult(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int reportType) {
        AdActionResult adActionResult = new AdActionResult();
        if (adInfo != null) {
            if (!TextUtils.isEmpty(adInfo.getBannerUrl())) {
                try {
                    return openUrlResult(context, StringDecryptor.decrypt(new byte[]{}, 129)
                            .concat(URLEncoder.encode(adInfo.getBannerUrl(), StringDecryptor.decrypt(new byte[]{}, 139))),
                            adInfo, backUrlInfo, reportType);
                } catch (Exception unused) {
                    return adActionResult;
                }
            }
        }
        adActionResult.success = false;
        adActionResult.code = 6;
        adActionResult.message = StringDecryptor.decrypt(new byte[]{}, 165);
        return adActionResult;
    }

    /**
     * Follows the same flow as openIntentUri, but outcomes land in the returned AdActionResult
     * instead of a callback: code 6 for an unparsable link or a link without scheme or host, 2 or
     * 3 by whether the title's package is installed, 5 when no new activity started and 4 when the
     * start throws, each with success false. A successful start leaves the result as constructed,
     * and any failure reason goes to reportAdDownload with reportType.
     */
    public static AdActionResult openUrlResult(Context context, String pkgName, AdInfo adInfo, BackUrlInfo backUrlInfo, int reportType) {
        Intent intent = null;
        AdTarget adTarget = adInfo.getReportInfo();
        // The ad's own target link wins over the passed-in one
        String targetUrl;
        // An empty or missing label falls back to pkgName, which may itself be null, as
        // openLandingPage passes.
        if (adTarget != null && !TextUtils.isEmpty(adTarget.getLabel())) {
            targetUrl = adTarget.getLabel();
        } else {
            targetUrl = pkgName;
        }
        AdActionResult result = new AdActionResult();
        String content = "";
        try {
            intent = Intent.parseUri(targetUrl, 1);
            intent.addCategory(XorStringDecoder.decodeXor(new byte[]{}, 145));
            intent.setSelector(null);
            intent.setComponent(null);
        } catch (URISyntaxException e2) {
            LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 184),
                    XorStringDecoder.decodeXor(new byte[]{}, 204), e2);
            content = XorStringDecoder.decodeXor(new byte[]{}, 161);
            result.success = false;
            result.code = 6;
            result.message = XorStringDecoder.decodeXor(new byte[]{}, 37);
        } catch (Exception unused) {
            // Other parse errors leave the intent null and content empty, so the method returns
            // the result untouched and reports nothing.
            content = "";
        }

        if (intent != null) {
            String fillUrl = AppJumpUtils.fillBackUrl(targetUrl, backUrlInfo);
            // Unresolvable intents go through the scheme and host checks; resolvable ones are
            // started in the else branch.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                LogUtil.logInfo(StringDecryptor.decrypt(new byte[]{}, 143), StringDecryptor.decrypt(new byte[]{}, 66));
                result.success = false;
                String str2 = "";
                String str3 = str2;

                Uri data = intent.getData();
                if (data != null) {
                    str2 = data.getScheme();
                    str3 = data.getHost();
                }

                if (!(TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3))) {
                    boolean isPackageInstalled = isPackageInstalled(context, AdInfoUtils.getTitle(adInfo));
                    if (isPackageInstalled) {
                        result.code = 2;
                        result.message = StringDecryptor.decrypt(new byte[]{}, 51);
                        content = XorStringDecoder.decodeXor(new byte[]{}, 110);
                    } else {
                        result.code = 3;
                        result.message = StringDecryptor.decrypt(new byte[]{}, 150);
                        content = XorStringDecoder.decodeXor(new byte[]{}, 229);
                    }
                } else {
                    result.code = 6;
                    result.message = XorStringDecoder.decodeXor(new byte[]{}, 72);
                    content = XorStringDecoder.decodeXor(new byte[]{}, 92);
                }
            } else {
                // As in openIntentUri, only the scheme lookup uses the filled link.
                String schemePackage = getSchemePackage(fillUrl);
                if (!TextUtils.isEmpty(schemePackage)) {
                    intent.setPackage(schemePackage);
                }
                putTrackingExtras(intent, adInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil.logInfo(StringDecryptor.decrypt(new byte[]{}, 214), StringDecryptor.decrypt(new byte[]{}, 187));
                try {
                    // A non-Activity context makes this cast throw, which lands in the code 4
                    // branch.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        result.success = false;
                        result.code = 5;
                        result.message = XorStringDecoder.decodeXor(new byte[]{}, 27);
                        content = XorStringDecoder.decodeXor(new byte[]{}, 98);
                        LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 157),
                                XorStringDecoder.decodeXor(new byte[]{}, 222));
                    }
                } catch (Exception e4) {
                    result.success = false;
                    result.code = 4;
                    result.message = XorStringDecoder.decodeXor(new byte[]{}, 41);
                    content = XorStringDecoder.decodeXor(new byte[]{}, 66);
                    LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 171),
                            StringDecryptor.decrypt(new byte[]{}, 154), e4);
                }
            }
        }

        // Content is empty after a successful start, so only failures are reported.
        if (!TextUtils.isEmpty(content)) {
            AdReportUtil.reportAdDownload(adInfo, content, String.valueOf(reportType));
        }

        return result;
    }

    // Fills the back url and the back button name into the placeholders of the link
    private static String fillBackUrl(String str, BackUrlInfo backUrlInfo) {
        // Placeholders are filled only when the link contains a stored marker and a non-empty back
        // link is given; otherwise the link comes back unchanged, including a null link.
        String str2 = str;
        if (!(str == null || !str.contains(StringDecryptor.decrypt(new byte[]{}, 127)) || backUrlInfo == null
                || TextUtils.isEmpty(backUrlInfo.getBackUrl()))) {
            try {
                // A back link containing a stored marker is encoded as is, and any other gets a
                // stored suffix appended first. A failed encoding is logged and leaves the back
                // link unfilled, but the button name step still runs.
                String backUrl = backUrlInfo.getBackUrl().contains(XorStringDecoder.decodeXor(new byte[]{}, 243))
                        ? URLEncoder.encode(backUrlInfo.getBackUrl(), XorStringDecoder.decodeXor(new byte[]{}, 160))
                        : URLEncoder.encode(backUrlInfo.getBackUrl() + StringDecryptor.decrypt(new byte[]{}, 238),
                                StringDecryptor.decrypt(new byte[]{}, 192));
                str2 = str.replace(XorStringDecoder.decodeXor(new byte[]{}, 76), backUrl);
            } catch (UnsupportedEncodingException e) {
                LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 183),
                        XorStringDecoder.decodeXor(new byte[]{}, 238), e);
            }
            // The button name is cut by TextLengthUtils.truncateToWidth with limit 10 and
            // URL-encoded before it replaces its placeholder; an empty name leaves that
            // placeholder as is, and any failure is logged and skipped.
            if (str2.contains(XorStringDecoder.decodeXor(new byte[]{}, 184)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                try {
                    str2 = str2.replace(XorStringDecoder.decodeXor(new byte[]{}, 166),
                            URLEncoder.encode(TextLengthUtils.truncateToWidth(backUrlInfo.getBtnName(), 10),
                                    StringDecryptor.decrypt(new byte[]{}, 40)));
                } catch (Exception e2) {
                    LogUtil.logWarningWithThrowable(StringDecryptor.decrypt(new byte[]{}, 244),
                            StringDecryptor.decrypt(new byte[]{}, 177), e2);
                }
            }
        }
        return str2;
    }

    /**
     * Adds one extra holding the ad id and landing link joined by a separator, Base64-encoded and
     * then URL-encoded through HttpUtils; a null ad adds nothing.
     */
    public static void putTrackingExtras(Intent intent, AdInfo adInfo) {
        if (adInfo != null) {
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 190), HttpUtils.urlEncode(HttpUtils.base64Encode(
                    adInfo.getAdId() + XorStringDecoder.decodeXor(new byte[]{}, 212) + adInfo.getLandingUrl())));
        }
    }

    // Bit at the 1-based position, 0 or 1
    public static int getBit(int i, int i2) {
        // For i = 5 (binary 101) and i2 = 3 the shift by 2 leaves 1, so the result is 1, while i2
        // = 2 gives 0. Java masks int shift distances to five bits, so i2 = 0 shifts by 31 and
        // returns the sign bit.
        return ((i >> (i2 - 1)) & 1);
    }
}
