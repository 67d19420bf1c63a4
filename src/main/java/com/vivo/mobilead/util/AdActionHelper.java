/*
 * Turns an ad click into an action: it launches an installed app, opens a landing page, deep link
 * or URL, queues or prompts an app download, or falls back to Analytics.openByType.
 * handleActionWithCallback is the main entry: it resets the config state, then picks a handler by
 * the ad's force flag, the install-prompt check and the interaction type. Each handler returns an
 * int result, seen here as -1 for nothing done, 0 for the openByType fallback, 1 for launched or
 * opened, 2 for a click passed to Analytics.handleClick, 3 for the landing page in
 * handleAppAction, 4 for a URL opened and 5 for a queued download task. The download handlers post
 * background work that updates the shared AppInstallCache and FileCacheManager singletons and may
 * start InstallHintTask.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AppInstallCache;
import com.vivo.mobilead.c.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.DownloadManager2;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

public class AdActionHelper {

    /**
     * Returns true on any non-vivo phone; on a vivo phone, returns the slot's force flag, and
     * false when the ad or its slot info is null.
     */
    public static boolean shouldSkipAd(AdInfo ad) {
        if (!SystemUtils.isVivoPhone()) {
            return true;
        }
        if (ad != null) {
            AdConfigModel adConfig = ad.getSlotInfo();
            if (adConfig != null) {
                return adConfig.isForceFlag();
            }
        }
        return false;
    }

    /**
     * Tries the landing page first when the report target's value is 1, and returns 1 if it opens.
     * On failure, or with no such target, it sets config state 1 and hands over to handleAppOpen,
     * whose result is returned instead.
     */
    private static int handleAdAction(Context context, AdInfo adInfo, AdConfig cfg,
                                      final ActionCallback callback) {
        AdTarget reportInfo = adInfo.getReportInfo();
        int handled = 1;
        if (reportInfo != null && 1 == reportInfo.getValue()) {
            AdActionResult landingResult = Analytics
                    .openLandingPage(context, adInfo, cfg.backUrlInfo,
                            cfg.requestCode);
            if (landingResult.success) {
                AdReporter.reportAdOutcome(adInfo, 0, 0,
                        "", cfg.reportKey, cfg.actionType,
                        cfg.extraCode, cfg.extraFlag);
            } else {
                // State 1 is recorded before the fallback, so that handleAppOpen and later readers
                // of cfg see that the landing page was not used.
                cfg.setState(1);
                AdReporter.reportAdOutcome(adInfo, 1,
                        landingResult.errorCode, landingResult.message,
                        cfg.reportKey, cfg.actionType,
                        cfg.extraCode, cfg.extraFlag);
                handled = handleAppOpen(context, adInfo, cfg, callback);
            }
        } else {
            cfg.setState(1);
            handled = handleAppOpen(context, adInfo, cfg, callback);
        }
        return handled;
    }

    /**
     * With no download info it returns cfg.defaultResult. An installed package is launched and
     * gives 1. Otherwise a banner fallback, a download via handleDownloadClick or a custom scheme
     * is tried in that order.
     */
    public static int handleAppOpen(Context context, AdInfo adInfo, AdConfig cfg,
                                    ActionCallback callback) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            int defaultResult = cfg.defaultResult;
            AppInfo appInfo = adInfo.getDownloadInfo();
            String pkg = appInfo.getPackageName();
            if (Analytics.isPackageInstalled(context, pkg)) {
                Analytics.launchApp(context, pkg, adInfo,
                        cfg.reportKey, String.valueOf(cfg.adPosition),
                        String.valueOf(cfg.requestCode));
            } else {
                int interactionType = adInfo.getInteractionType();
                String bannerUrl = adInfo.getBannerUrl();
                // Interaction types 5, 6 and 12 with a banner URL, when dialogs are allowed, go to
                // openByType and return 0 without starting any download.
                if ((interactionType == 5 || interactionType == 6 || interactionType == 12)
                        && !TextUtils.isEmpty(bannerUrl) && !cfg.noDialog) {
                    Analytics.openByType(context, adInfo, false,
                            cfg.backUrlInfo, cfg.reportKey, cfg.fallbackType,
                            cfg.requestCode, cfg.adPosition);
                    return 0;
                }
                // Apps that are not silent installs go through the download flow. Silent installs
                // only try the custom scheme, and return 1 on success and cfg.defaultResult on
                // failure.
                if (!appInfo.isSilentInstall()) {
                    return handleDownloadClick(context, adInfo, cfg, callback);
                }
                if (!Analytics.openCustomScheme(context, adInfo, pkg, cfg.reportKey)) {
                    return defaultResult;
                }
            }
            return 1;
        }
        return cfg.defaultResult;
    }

    /**
     * Only on vivo phones does this try the landing page and then handleVivoPhoneAction on
     * failure; other phones go through handleAdAction, which also sets config state 1 on its
     * fallback path.
     */
    private static int handleVivoBranch(Context context, AdInfo adInfo, AdConfig cfg,
                                        ActionCallback callback) {
        int result;
        if (SystemUtils.isVivoPhone()) {
            AdTarget reportInfo = adInfo.getReportInfo();
            result = 1;
            if (reportInfo != null && 1 == reportInfo
                    .getValue()) {
                AdActionResult landingResult = Analytics
                        .openLandingPage(context, adInfo,
                                cfg.backUrlInfo, cfg.requestCode);
                if (landingResult.success) {
                    AdReporter.reportAdOutcome(adInfo, 0, 0,
                            "", cfg.reportKey, cfg.actionType,
                            cfg.extraCode, cfg.extraFlag);
                } else {
                    AdReporter.reportAdOutcome(adInfo, 1,
                            landingResult.errorCode, landingResult.message,
                            cfg.reportKey, cfg.actionType,
                            cfg.extraCode, cfg.extraFlag);
                    result = handleVivoPhoneAction(context, adInfo, cfg, callback);
                }
            } else {
                result = handleVivoPhoneAction(context, adInfo, cfg, callback);
            }
        } else {
            result = handleAdAction(context, adInfo, cfg, callback);
        }
        return result;
    }

    /**
     * Launches the app if installed and returns 1; otherwise passes the click to
     * Analytics.handleClick and returns 2, except for types 5, 6 and 12 when the click is not
     * allowed, which return 0.
     */
    private static int handleVivoPhoneAction(Context context, AdInfo adInfo, AdConfig cfg,
                                             ActionCallback callback) {

        int interactionType = adInfo.getInteractionType();
        int result = cfg.defaultResult;
        AppDetailInfo appInfo = adInfo.getDownloadInfo();
        // The package checked here is read from getTitle of the download info, and stays empty
        // when there is no download info.
        String pkg = "";
        if (appInfo != null) {
            pkg = appInfo.getTitle();
        }
        if (Analytics.isPackageInstalled(context, pkg)) {
            // If the package check passes but there is no download info, nothing is launched and
            // cfg.defaultResult is returned.
            if (appInfo != null) {
                Analytics.launchApp(context, appInfo.getTitle(), adInfo,
                        cfg.reportKey, String.valueOf(cfg.adPosition),
                        String.valueOf(cfg.requestCode));
                AdEventReporter.reportAdShow(adInfo,
                        XorStringDecoder.decodeXor(new byte[]{}, 72),
                        String.valueOf(cfg.requestCode));
                result = 1;
            }
        } else {
            // Interaction types 5, 6 and 12 are grouped here, the same set that handleAppOpen and
            // the download tasks check.
            boolean isSplash = interactionType == 5 || interactionType == 6 || interactionType == 12;
            AdConfigModel slotInfo = adInfo.getSlotInfo();
            if (isSplash && slotInfo != null) {
                boolean allowJump = ClickUtils.isClickAllowed(slotInfo.getWidthDp(), cfg.adType);
                // A blocked click on ad types 10, 11 and 5 still reaches handleClick below; any
                // other ad type takes the early 0 return.
                if (!allowJump && cfg.adType != 10
                        && cfg.adType != 11
                        && cfg.adType != 5) {
                    // A callback that intercepts makes the method return 0 with nothing opened;
                    // otherwise openByType runs before the same 0 is returned.
                    if (callback != null && callback.shouldIntercept(adInfo)) {
                        return 0;
                    }
                    Analytics.openByType(context, adInfo, false,
                            cfg.backUrlInfo, cfg.reportKey, cfg.fallbackType,
                            cfg.requestCode, cfg.adPosition);
                    return 0;
                }
                Analytics.handleClick(context, adInfo, cfg);
            } else {
                Analytics.handleClick(context, adInfo, cfg);
            }
            result = 2;
        }
        return result;
    }

    /**
     * Same as handleActionWithCallback with no callback, so any path that would call the callback
     * falls back to openByType.
     */
    public static int handleClickAction(Context context, AdInfo adInfo, AdConfig cfg) {
        return handleActionWithCallback(context, adInfo, cfg, null);
    }

    /**
     * Logs the noDialog flag and resets the config state to -1 before dispatching. A null adInfo,
     * or an interaction type with no case, returns -1.
     */
    public static int handleActionWithCallback(Context context, AdInfo adInfo, AdConfig cfg,
                                               final ActionCallback callback) {
        String msg = XorStringDecoder.decodeXor(new byte[]{}, 79) + cfg.noDialog;
        LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 87), msg);
        int result = -1;
        cfg.setState(-1);
        if (adInfo != null) {
            // The slot's force flag outranks the interaction type and sends every forced ad
            // through handleAdAction.
            if (adInfo.getSlotInfo() != null && adInfo.getSlotInfo().isForceFlag()) {
                result = handleAdAction(context, adInfo, cfg, callback);
            } else {
                // When an install prompt is needed, Analytics.launchDeepLink runs and the result
                // is 0, skipping the switch entirely.
                if (isInstallPromptNeeded(context, adInfo, cfg.showPrompt)) {
                    Analytics.launchDeepLink(context, adInfo, cfg.reportKey);
                    result = 0;
                } else {
                    // Type 1 is the download prompt; types 2, 5, 6 and 12 use the vivo branch; 8
                    // is landing, 9 app, 10 browser, 11 launch check.
                    switch (adInfo.getInteractionType()) {
                        case 1:
                            result = handleDownloadPrompt(context, adInfo, cfg);
                            break;
                        case 2:
                        case 5:
                        case 6:
                        case 12:
                            result = handleVivoBranch(context, adInfo, cfg, callback);
                            break;
                        case 8:
                            result = handleLandingAction(context, adInfo, cfg);
                            break;
                        case 9:
                            result = handleAppAction(context, adInfo, cfg);
                            break;
                        case 10:
                            result = handleBrowserAction(context, adInfo, cfg);
                            break;
                        case 11:
                            result = handleAppLaunchCheck(context, adInfo, cfg);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Opens the URL through Analytics; success sends event 3 with status 1 and returns 1, failure
     * sends status 2 with the error message, falls back to openByType using cfg.showPrompt, and
     * returns 0.
     */
    private static int handleBrowserAction(Context context, AdInfo adInfo, AdConfig cfg) {
        final AdActionResult actionResult =
                Analytics.openUrlWithResult(context, adInfo,
                        cfg.backUrlInfo, cfg.requestCode);

        int result;
        if (actionResult.success) {
            result = 1;
            AdReporter.dispatchAdEvent(adInfo, 3, 1,
                    "", cfg.reportKey);
        } else {
            result = 0;
            AdReporter.dispatchAdEvent(adInfo, 3, 2,
                    actionResult.message, cfg.reportKey);
            Analytics.openByType(context, adInfo, cfg.showPrompt,
                    cfg.backUrlInfo, cfg.reportKey, mapStatus(cfg.actionType),
                    cfg.requestCode, cfg.adPosition);
        }
        return result;
    }

    /**
     * Returns 1 when the landing page opens. After a failure, or with no landing target, it tries
     * the deep link, whose result (1 or cfg.defaultResult) is returned.
     */
    private static int handleLandingAction(Context context, AdInfo adInfo, AdConfig cfg) {
        AdTarget reportInfo = adInfo.getReportInfo();
        if (reportInfo != null && 1 == reportInfo.getValue()) {
            AdActionResult landingResult = Analytics.openLandingPage(context,
                    adInfo, cfg.backUrlInfo, cfg.requestCode);
            if (landingResult.success) {
                AdReporter.reportAdOutcome(adInfo, 0, 0, "",
                        cfg.reportKey, cfg.actionType,
                        cfg.extraCode, cfg.extraFlag);
                return 1;
            }
            AdReporter.reportAdOutcome(adInfo, 1,
                    landingResult.errorCode, landingResult.message,
                    cfg.reportKey, cfg.actionType,
                    cfg.extraCode, cfg.extraFlag);
        }
        return launchDeepLink(context, adInfo, cfg.actionType,
                cfg.extraCode, cfg.reportKey, cfg.extraFlag, cfg.defaultResult,
                cfg.requestCode);
    }

    /**
     * Starts the deep-link target as a new-task activity and returns 1, or returns defaultResult.
     * The error string stays empty only on success, so the install report at the end runs only for
     * a failure or a missing target.
     */
    private static int launchDeepLink(Context context, AdInfo adInfo,
                                      int actionType, int extraCode,
                                      String reportKey, String extraFlag, int defaultResult, int taskId) {
        int result;
        String error;
        AdTarget deepLinkInfo = adInfo.getDeepLinkInfo();
        // The deep link is used only when its target value is exactly 1; any other value, or a
        // null target, is reported as a missing link.
        if (deepLinkInfo != null && 1 == deepLinkInfo.getValue()) {
            try {
                Intent intent = new Intent(
                        StringDecryptor.decrypt2(new byte[]{}, 99));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(deepLinkInfo.getLabel()));
                // Tracking extras are added before startActivity, so they travel with the launched
                // intent.
                Analytics.putTrackingExtras(intent, adInfo);
                context.startActivity(intent);
                AdReporter.reportDeepLinkResult(adInfo, 0,
                        reportKey, actionType, extraCode, extraFlag);
                result = 1;
                error = "";
            } catch (Exception e) {
                error = StringDecryptor.decrypt2(new byte[]{}, 66);
                AdReporter.reportDeepLinkResult(adInfo, 1,
                        reportKey, actionType, extraCode, extraFlag);
                result = defaultResult;
            }
        } else {
            error = StringDecryptor.decrypt2(new byte[]{}, 88);
            result = defaultResult;
        }
        if (!TextUtils.isEmpty(error)) {
            // taskId is turned into a string by concatenation, so request code 7 is reported as
            // "7".
            AdEventReporter.reportAdInstall(adInfo, error, taskId + "");
        }
        return result;
    }

    /**
     * Launching the installed package gives 1 and a landing page gives 3. Only when both fail and
     * a banner URL exists does openByType run and give 0; otherwise -1 is returned.
     */
    public static int handleAppAction(Context context, AdInfo adInfo, AdConfig cfg) {
        AppInfo downloadInfo = adInfo.getDownloadInfo();
        AdTarget reportInfo = adInfo.getReportInfo();
        int result = -1;

        if (downloadInfo != null && Analytics.isPackageInstalled(context,
                downloadInfo.getAppPackage())) {
            Analytics.launchApp(context, downloadInfo.getAppPackage(),
                    adInfo, cfg.reportKey, String.valueOf(cfg.adPosition),
                    String.valueOf(cfg.requestCode));
            result = 1;
        } else if (reportInfo != null && reportInfo
                .getValue() == 1) {
            AdActionResult landingResult = Analytics.openLandingPage(context,
                    adInfo, null, cfg.requestCode);
            // A failed landing page sends event 2 with status 2 and leaves result at -1, so the
            // banner fallback below can still run.
            if (landingResult != null && landingResult.success) {
                result = 3;
                AdReporter.dispatchAdEvent(adInfo, 2,
                        1, "",
                        cfg.reportKey);
            } else {
                AdReporter.dispatchAdEvent(adInfo, 2,
                        2, landingResult.message,
                        cfg.reportKey);
            }
        }

        // The fallback passes null as the back URL info, unlike the handlers that pass
        // cfg.backUrlInfo.
        if (result == -1) {
            if (!TextUtils.isEmpty(adInfo.getBannerUrl())) {
                result = 0;
                Analytics.openByType(context, adInfo, false,
                        null, cfg.reportKey, mapStatus(cfg.actionType),
                        cfg.requestCode, cfg.adPosition);
            }
        }
        return result;
    }

    /**
     * Returns 1 only when the landing page opens; every other path calls openByType with the
     * mapped status and returns 0.
     */
    private static int handleDownloadPrompt(Context context, AdInfo adInfo,
                                            AdConfig cfg) {

        AdTarget reportInfo = adInfo.getReportInfo();
        if (reportInfo != null && 1 == reportInfo.getValue()) {
            AdActionResult landingResult = Analytics.openLandingPage(context,
                    adInfo, cfg.backUrlInfo, cfg.requestCode);
            if (landingResult.success) {
                AdReporter.reportAdOutcome(adInfo, 0, 0, "",
                        cfg.reportKey, cfg.actionType,
                        cfg.extraCode, cfg.extraFlag);
                return 1;
            }
            AdReporter.reportAdOutcome(adInfo, 1,
                    landingResult.errorCode, landingResult.message,
                    cfg.reportKey, cfg.actionType,
                    cfg.extraCode, cfg.extraFlag);
            Analytics.openByType(context, adInfo, false,
                    cfg.backUrlInfo, cfg.reportKey, mapStatus(cfg.actionType),
                    cfg.requestCode, cfg.adPosition);
        } else {
            Analytics.openByType(context, adInfo, false,
                    cfg.backUrlInfo, cfg.reportKey, mapStatus(cfg.actionType),
                    cfg.requestCode, cfg.adPosition);
        }
        return 0;
    }

    /**
     * Checks the bottom link info against DownloadManager2 and returns 1 only if handleLink
     * succeeds. With no bottom info it does nothing and returns 0.
     */
    private static int handleAppLaunchCheck(Context context, final AdInfo adInfo, AdConfig cfg) {
        int result = -1;
        AdLinkInfo info = adInfo.getBottomInfo();
        String message = "";
        if (info != null) {
            DownloadManager2 manager = DownloadManager2.getInstance(context);
            // Failure codes are checked in order: 1 when the show type cannot be handled, 3 when
            // the manager is not ready, 2 for an empty URL, 4 when handleLink fails.
            if (!manager.canHandle(adInfo.getShowType())) {
                result = 1;
                message = StringDecryptor.decrypt2(new byte[]{}, 228);
            } else {
                if (manager.isReady()) {
                    if (TextUtils.isEmpty(info.url)) {
                        result = 2;
                        message = StringDecryptor.decrypt2(new byte[]{}, 23);
                    } else {
                        try {
                            // Only on API level 29 is an activity started first, built from
                            // another package's launch component. Any exception there, including a
                            // missing launch intent, is only logged, so handleLink still runs.
                            if (Build.VERSION.SDK_INT == 29) {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(XorStringDecoder.decodeXor(new byte[]{}, 198));
                                Intent privateIntent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 39));
                                privateIntent.addCategory(StringDecryptor.decrypt2(new byte[]{}, 91));
                                // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                                privateIntent.addFlags(268435456);
                                privateIntent.setComponent(launchIntent.getComponent());
                                context.startActivity(privateIntent);
                            }
                        } catch (Exception e) {
                            LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 141), e.getMessage());
                        }

                        if (manager.handleLink(info)) {
                            AdReporter.reportAdOutcomeDetail(adInfo, 0, 0, "",
                                    cfg.reportKey, cfg.actionType,
                                    cfg.extraCode, cfg.extraFlag);
                            return 1;
                        }

                        result = 4;
                        message = XorStringDecoder.decodeXor(new byte[]{}, 213);
                    }
                } else {
                    result = 3;
                    message = StringDecryptor.decrypt2(new byte[]{}, 2);
                }
            }
        }

        // Each failure code is reported as outcome 1 with that code and then falls back to
        // openByType. The method returns 0 whether it fell back or did nothing.
        if (result != -1) {
            AdReporter.reportAdOutcomeDetail(adInfo, 1, result, message,
                    cfg.reportKey, cfg.actionType,
                    cfg.extraCode, cfg.extraFlag);
            Analytics.openByType(context, adInfo, false, cfg.backUrlInfo,
                    cfg.reportKey, mapStatus(cfg.actionType), cfg.requestCode, cfg.adPosition);
        }
        return 0;
    }

    /**
     * Maps action type 1 to 1, 3 to 2 and 4 to 3. Any other value, for example 2, gives -1.
     */
    private static int mapStatus(int actionType) {
        switch (actionType) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Action 1 launches the installed app (1) or, only for packages already in AppInstallCache,
     * tries a custom scheme (1), opens a URL (4 or -1) or shows the install hint (5). Any other
     * action resets the state and runs handleInstallFallback, but returns -1 whatever that does.
     */
    public static int handleAction(Context context, AdInfo adInfo, int action, AdConfig cfg) {
        int result = -1;
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AppInfo appInfo = adInfo.getDownloadInfo();
            String pkg = appInfo.getPackageName();
            if (action == 1) {
                if (Analytics.isPackageInstalled(context, pkg)) {
                    Analytics.launchApp(context, pkg, adInfo,
                            cfg.reportKey, String.valueOf(cfg.adPosition),
                            String.valueOf(cfg.requestCode));
                    result = 1;
                } else if (AppInstallCache.getInstance().contains(pkg)) {
                    if (appInfo.isSilentInstall()) {
                        if (Analytics.openCustomScheme(context, adInfo,
                                pkg, cfg.reportKey)) {
                            result = 1;
                        }
                    } else {
                        String downloadUrl = appInfo.getLandingUrl();
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            // A deep-link landing URL is opened directly; otherwise installApp
                            // runs, which records the install state without a dialog.
                            if (appInfo.isDeepLink()) {
                                result = openUrl(context, adInfo, downloadUrl);
                            } else {
                                installApp(context, adInfo, appInfo, cfg.adType);
                                result = 5;
                            }
                        }
                    }
                }
            } else {
                cfg.setState(-1);
                handleInstallFallback(context, adInfo, cfg);
            }
        }
        return result;
    }

    /**
     * Launches the installed app and returns 1. A silent install whose custom scheme opens also
     * returns 1. Every other case with download info uses handleDownloadClick with no callback.
     */
    public static int handleInstallFallback(Context context, AdInfo adInfo, AdConfig cfg) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AppInfo downloadInfo = adInfo.getDownloadInfo();
            String pkg = downloadInfo.getPackageName();
            if (Analytics.isPackageInstalled(context, pkg)) {
                Analytics.launchApp(context, pkg, adInfo,
                        cfg.reportKey, String.valueOf(cfg.adPosition),
                        String.valueOf(cfg.requestCode));
                return 1;
            }
            if (downloadInfo.isSilentInstall()) {
                if (Analytics.openCustomScheme(context, adInfo,
                        pkg, cfg.reportKey)) {
                    return 1;
                }
                return handleDownloadClick(context, adInfo, cfg, null);
            }
            return handleDownloadClick(context, adInfo, cfg, null);
        }
        return cfg.defaultResult;
    }

    /**
     * Same as handleInstallAction with no callback.
     */
    public static int handleDefaultAction(Context context, AdInfo adInfo, AdConfig cfg) {
        return handleInstallAction(context, adInfo, cfg, null);
    }

    /**
     * An installed app is launched and returns 1. Non-silent installs on API 24 (N) or newer use
     * handleDeepLinkClick. Silent installs, and any install below N, try the custom scheme and
     * fall back to openByType with 0.
     */
    public static int handleInstallAction(Context context, AdInfo adInfo, AdConfig cfg,
                                          ActionCallback callback) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return cfg.defaultResult;
        }
        int result = 1;
        AppInfo appInfo = adInfo.getDownloadInfo();
        String pkg = appInfo.getPackageName();
        if (Analytics.isPackageInstalled(context, pkg)) {
            Analytics.launchApp(context, pkg, adInfo, cfg.reportKey,
                    String.valueOf(cfg.adPosition),
                    String.valueOf(cfg.requestCode));
        } else if (!appInfo.isSilentInstall()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = handleDeepLinkClick(context, adInfo, cfg, callback);
        } else if (!Analytics.openCustomScheme(context, adInfo, pkg, cfg.reportKey)) {
            Analytics.openByType(context, adInfo, false,
                    cfg.backUrlInfo, cfg.reportKey, cfg.fallbackType,
                    cfg.requestCode, cfg.adPosition);
            result = 0;
        }
        return result;
    }

    /**
     * Empty landing URLs are sent to the callback or openByType and give 0, and deep-link URLs are
     * opened with openUrl. Otherwise a task is posted and 5 is returned at once, before the task
     * has run.
     */
    public static int handleDeepLinkClick(final Context context, final AdInfo adInfo, final AdConfig cfg,
                                          final ActionCallback callback) {
        int result = cfg.defaultResult;
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return result;
        }
        final AppInfo appInfo = adInfo.getDownloadInfo();
        final String downloadUrl = appInfo.getLandingUrl();
        final String pkg = appInfo.getPackageName();

        if (TextUtils.isEmpty(downloadUrl)) {
            if (callback != null) {
                callback.getResult(adInfo);
            } else {
                Analytics.openByType(context, adInfo, false,
                        cfg.backUrlInfo, cfg.reportKey, cfg.fallbackType,
                        cfg.requestCode, cfg.adPosition);
            }
            return 0;
        }
        if (appInfo.isDeepLink()) {
            return openUrl(context, adInfo, downloadUrl);
        }

        // The task decides between using the cached file, queuing the ad in AppInstallCache, or
        // showing an install hint. It does nothing when the ad type is not in the direct set, the
        // package is not cached and no valid file exists.
        TaskExecutor.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                boolean hasFileCache = FileCacheManager.getInstance().hasValidFile(AdManager
                                .getInstance().getContext(),
                        pkg, appInfo.getFileSize());
                // Ad types 9, 2, 4 and 14 always queue the install, even when an install for the
                // package is already pending.
                boolean shouldInstall = cfg.adType == 9 || cfg.adType == 2
                        || cfg.adType == 4 || cfg.adType == 14;
                boolean allow = shouldInstall || AppInstallCache.getInstance().contains
                        (pkg) || hasFileCache;
                if (allow) {
                    // The cached file is used only if the file check passes and put succeeds; if
                    // put fails, the same pending check as for no file applies.
                    if (hasFileCache
                            && FileCacheManager.getInstance().put(AdManager.getInstance().getContext(),
                            pkg, appInfo.getFileSize())) {
                        // 已有下载缓存
                        AppInstallCache.getInstance().add(adInfo);
                    } else {
                        if (!AppInstallCache.getInstance().isPending(pkg)) {
                            AppInstallCache.getInstance().add(adInfo, cfg.adType, 0);
                        } else {
                            // With a pending install, a load count of 0 queues again and reports
                            // code 0; any other count shows the hint or falls back.
                            int customMaxRetry = adInfo.getLoadCount();
                            boolean needInstallNow = shouldInstall || customMaxRetry == 0;
                            if (needInstallNow) {
                                AppInstallCache.getInstance().add(adInfo, cfg.adType, 0);
                                AdReporter.reportWithCode(adInfo, 0, "");
                            } else {
                                // Type 2 always shows the hint with its prompt on. Types 5, 6 and
                                // 12 show it only when there is no banner URL, and otherwise use
                                // the callback or openByType from inside the task.
                                int interactionType = adInfo.getInteractionType();
                                String bannerUrl = adInfo.getBannerUrl();
                                if (interactionType == 2) {
                                    showInstallHint(context, adInfo, appInfo, true, cfg.adType);
                                } else if (interactionType == 5
                                        || interactionType == 6
                                        || interactionType == 12) {
                                    if (TextUtils.isEmpty(bannerUrl)) {
                                        showInstallHint(context, adInfo, appInfo, true, cfg.adType);
                                    } else if (callback != null) {
                                        callback.getResult(adInfo);
                                    } else {
                                        Analytics.openByType(context, adInfo, false,
                                                cfg.backUrlInfo, cfg.reportKey, cfg.fallbackType,
                                                cfg.requestCode, cfg.adPosition);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        result = 5;
        return result;
    }

    /**
     * Works like handleDeepLinkClick, except that an empty URL is handled only for interaction
     * type 2 (result 0), and every other type returns cfg.defaultResult.
     */
    public static int handleDownloadClick(final Context context, final AdInfo adInfo, final AdConfig cfg,
                                          ActionCallback callback) {
        int result = cfg.defaultResult;
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return result;
        }
        final AppInfo appInfo = adInfo.getDownloadInfo();
        final String downloadUrl = appInfo.getLandingUrl();
        final String pkg = appInfo.getPackageName();

        if (TextUtils.isEmpty(downloadUrl)) {
            if (adInfo.getInteractionType() == 2) {
                if (callback != null) {
                    callback.getResult(adInfo);
                } else {
                    Analytics.openByType(context, adInfo, false,
                            cfg.backUrlInfo, cfg.reportKey, cfg.fallbackType,
                            cfg.requestCode, cfg.adPosition);
                }
                result = 0;
            }
            return result;
        }
        if (appInfo.isDeepLink()) {
            return openUrl(context, adInfo, downloadUrl);
        }

        // 5 is returned as soon as the task is posted, not when it finishes.
        result = 5;
        TaskExecutor.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                boolean hasFileCache = FileCacheManager.getInstance().hasValidFile(AdManager
                                .getInstance().getContext(),
                        pkg, appInfo.getFileSize());
                boolean shouldInstall = cfg.adType == 9 || cfg.adType == 2
                        || cfg.adType == 4 || cfg.adType == 14;
                boolean allow = shouldInstall || AppInstallCache.getInstance().contains
                        (pkg) || hasFileCache;
                if (allow) {
                    if (hasFileCache
                            && FileCacheManager.getInstance().put(AdManager.getInstance().getContext(),
                            pkg, appInfo.getFileSize())) {
                        // 已有下载缓存
                        AppInstallCache.getInstance().add(adInfo);
                    } else {
                        if (!AppInstallCache.getInstance().isPending(pkg)) {
                            AppInstallCache.getInstance().add(adInfo, cfg.adType, 0);
                        } else {
                            int customMaxRetry = adInfo.getLoadCount();
                            boolean needInstallNow = shouldInstall || customMaxRetry == 0;
                            if (needInstallNow) {
                                AppInstallCache.getInstance().add(adInfo, cfg.adType, 0);
                                AdReporter.reportWithCode(adInfo, 0, "");
                            } else {
                                // For type 2 the prompt is on only when the load count is 1; for
                                // example, a count of 3 skips the dialog and records the install
                                // state directly.
                                boolean isForce = customMaxRetry == 1;
                                int interactionType = adInfo.getInteractionType();
                                if (interactionType == 2) {
                                    showInstallHint(context, adInfo, appInfo, isForce, cfg.adType);
                                } else if (interactionType == 5
                                        || interactionType == 6
                                        || interactionType == 12) {
                                    // Types 5, 6 and 12 never get the prompt here, unlike
                                    // handleDeepLinkClick.
                                    showInstallHint(context, adInfo, appInfo, false, cfg.adType);
                                }
                            }
                        }
                    }
                }
            }
        });
        return result;
    }

    /**
     * Lets a caller take over fallback cases that would otherwise go to openByType.
     */
    public interface ActionCallback {
        /**
         * Called instead of openByType when a landing URL is missing or a banner fallback is
         * chosen.
         */
        void getResult(AdInfo adInfo);

        /**
         * Checked only in handleVivoPhoneAction; returning true ends the click with 0 and nothing
         * opened.
         */
        boolean shouldIntercept(AdInfo adInfo);
    }

    /**
     * Returns -1 if the view intent cannot be started, otherwise 4. A failure in the report after
     * a successful start is ignored, so the 4 is still returned.
     */
    private static int openUrl(Context context, AdInfo adInfo, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(XorStringDecoder.decodeXor(new byte[]{}, 59), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            return -1;
        }
        try {
            AdReporter.reportWithCode(adInfo, 0, "");
        } catch (Exception e) {
        }
        return 4;
    }

    /**
     * Only on vivo phones, with slot max retry 1, a non-empty package that is not installed: sort
     * weight 2 always needs the prompt. Otherwise the result is whether (sort weight == 1) equals
     * userConfirmedAction, so weight 1 with true gives true, and weight 0 with false also gives
     * true.
     */
    public static boolean isInstallPromptNeeded(Context context, AdInfo adInfo, boolean userConfirmedAction) {
        if (!SystemUtils.isVivoPhone()) {
            return false;
        }
        if (adInfo != null && adInfo.getSlotInfo() != null && adInfo.getSlotInfo().getMaxRetry() == 1
                && adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            String pkg = adInfo.getDownloadInfo().getPackageName();
            if (Analytics.isPackageInstalled(context, pkg)) {
                return false;
            }
            boolean explicitCheck = adInfo.getSlotInfo().getSortWeight() == 2;
            boolean implicitCheck = adInfo.getSlotInfo().getSortWeight() == 1;
            return explicitCheck || implicitCheck == userConfirmedAction;
        }
        return false;
    }

    /**
     * Passes prompt false, so InstallHintTask records install state 0 at once and shows no dialog.
     */
    public static void installApp(Context context, AdInfo adInfo, AppInfo appInfo, int adType) {
        showInstallHint(context, adInfo, appInfo, false, adType);
    }

    /**
     * Runs the hint work on TaskExecutor rather than on the caller's thread.
     */
    public static void showInstallHint(final Context context, final AdInfo adInfo,
                                       final AppInfo appInfo, final boolean prompt,
                                       final int adType) {
        TaskExecutor.execute(new InstallHintTask(prompt, adInfo, context, adType, appInfo));
    }

    /**
     * Ignores a null ad, null app info or empty package. A valid cached file adds the ad without a
     * type or result; otherwise adType and downloadResult go with it, which is 0 from
     * InstallHintTask and 1 from the dialog listener.
     */
    public static void reportInstallState(AdInfo adInfo, AppInfo appInfo,
                                          int downloadResult, int adType) {
        if (adInfo == null
                || appInfo == null
                || TextUtils.isEmpty(appInfo.getPackageName())) {
            return;
        }
        if (FileCacheManager.getInstance().hasValidFile(AdManager.getInstance()
                .getContext(), appInfo.getPackageName(), appInfo.getFileSize())) {
            AppInstallCache.getInstance().add(adInfo);
        } else {
            AppInstallCache.getInstance().add(adInfo, adType, downloadResult);
        }
    }
}
