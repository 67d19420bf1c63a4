/*
 * Runs one ad load request. The request is configured through chained setters and then started
 * with safelyRun, which records tracking points, reports the request and moves the blocking work
 * to a worker thread. On that thread an AdLoadTask is submitted and its Future is awaited for at
 * most timeoutMillis. Each returned AdInfo is checked against material, style, interaction and
 * source-type rules, and every rejected item is reported through reportAdResult. The outcome is
 * posted to the LoadListener: either the surviving ads, or lastError when none survive, unless
 * callbackSent was already set by the load callback's error path.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.ConfigItem2;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.ReportInfo;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.http.AdLoadTask;
import com.vivo.mobilead.http.RequestCallback;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.splash.tracking.SplashTracker;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Every setter except setPreload returns this, so a request can be built in one chain starting
 * from create(). Fields left unset keep their defaults: adCount, loadCount and templateType are 1,
 * and priority is -1.
 */
public class AdRequestTask extends SafeRunnable {
    private int adCount = 1;
    private String adSource;
    /**
     * Holds the error that is delivered when no ad survives validation. It is assigned on the
     * worker thread and read later in the posted delivery runnable.
     */
    private AdError lastError;
    private String requestId;
    private LoadListener listener;
    private String reportKey;
    private int loadCount = 1;
    private int pageIndex;
    private Map<String, String> extras;
    private String appId;
    private String sourceId;
    private String slotId;
    private int templateType = 1;
    /**
     * A value of zero or less is replaced with Long.MAX_VALUE when the task runs, so the Future
     * wait has no practical limit.
     */
    private long timeoutMillis;
    private int sourceType;
    private String traceKey;
    /**
     * Volatile because it is written on the worker or load-callback thread and read inside the
     * runnable posted through HandlerManager.
     */
    private volatile boolean callbackSent = false;
    private int priority = -1;
    private String token;
    private int cacheTime;
    private boolean preload;

    /**
     * Returns a fresh instance on each call, so every request carries its own fields, error state
     * and callbackSent flag.
     */
    public static AdRequestTask create() {
        return new AdRequestTask();
    }

    /**
     * Gives the ad style a returned item must have. Source types 10 and 2 both map to 2, and any
     * other source type maps to itself. For example, sourceType 10 expects style 2, while
     * sourceType 4 expects style 4.
     */
    private int resolveAdType() {
        if (this.sourceType == 10 || this.sourceType == 2) {
            return 2;
        }
        return this.sourceType;
    }

    public AdRequestTask setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdRequestTask setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AdRequestTask setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdRequestTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdRequestTask setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestTask setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    public AdRequestTask setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public AdRequestTask setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdRequestTask setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public AdRequestTask setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public AdRequestTask setLoadCount(int loadCount) {
        this.loadCount = loadCount;
        return this;
    }

    public AdRequestTask setTraceKey(String traceKey) {
        this.traceKey = traceKey;
        return this;
    }

    public AdRequestTask setReportKey(String reportKey) {
        this.reportKey = reportKey;
        return this;
    }

    public AdRequestTask setToken2(String token) {
        this.token = token;
        return this;
    }

    public AdRequestTask setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public AdRequestTask setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns void rather than this, so it cannot sit in a setter chain and must be called as a
     * separate statement.
     */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public AdRequestTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Runs on the caller's thread only up to the worker hand-off: it tracks the start, normalizes
     * the timeout, reports the request and logs. The blocking wait and the validation happen
     * inside the posted worker runnable.
     */
    @Override
    public void safelyRun() {
        // Record the request start track point.
        SplashTracker.getInstance().track(this.traceKey, XorStringDecoder.decodeXor(new byte[]{}, 213));
        // If the timeout parameter is incorrect. Set it to a maximum value.
        if (this.timeoutMillis <= 0) {
            // Long.MAX_VALUE is used instead of rejecting the request, so the later future.get
            // waits as long as the load takes.
            this.timeoutMillis = Long.MAX_VALUE;
        }

        // Calculate the current direction.
        int adType = 2 == sourceType ? AdConfigManager.getInstance().getInt(
                XorStringDecoder.decodeXor(new byte[]{}, 75), 1) : AdUtils.getCurrentOrientation();
        // Record the interface behavior and report the interface request.
        SplashTracker.getInstance().track(this.traceKey, XorStringDecoder.decodeXor(new byte[]{}, 134));
        // adType comes from a config value (default 1) when sourceType is 2, and from the current
        // screen orientation otherwise. The last argument tells the report whether any extras were
        // supplied.
        AdReportUtil2.reportAdRequest(sourceId, requestId, appId, slotId, adType, loadCount, templateType,
                0, adCount, -1, priority, AdConstants.AdDefaults.defaultSource, extras != null);

        // The timeout has already been normalized at this point, so an input of 0 is logged as
        // Long.MAX_VALUE.
        String log = XorStringDecoder.decodeXor(new byte[]{}, 102) + this.timeoutMillis;
        Logger.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 171), log);

        // The remaining work blocks on future.get, so it runs on a worker thread and safelyRun
        // returns without waiting for the result.
        ThreadManager.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Holds the install and update times. Each one is added only when it is positive,
                // so a missing or zero time leaves its key absent.
                Map<String, String> requestExtras = new HashMap<>();
                long firstInstallTime = DeviceDisplayUtils.AppPackageInfo.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    String value = String.valueOf(firstInstallTime);
                    requestExtras.put(StringDecoder.decode(new byte[]{}, 124), value);
                }

                long lastUpdateTime = DeviceDisplayUtils.AppPackageInfo.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    String value = String.valueOf(lastUpdateTime);
                    requestExtras.put(XorStringDecoder.decodeXor(new byte[]{}, 186), value);
                }
                // Takes local copies of the task fields at the moment the worker runs. AdLoadTask
                // receives these values, not any later changes.
                String aid = AdRequestTask.this.appId;
                String slotId = AdRequestTask.this.slotId;
                int sourceType = AdRequestTask.this.sourceType;
                int loadCount = AdRequestTask.this.loadCount;
                int adCount = AdRequestTask.this.adCount;
                int pageIndex = AdRequestTask.this.pageIndex;
                // The request always passes 1 for this AdLoadTask argument.
                int number = 1;
                String requestId = AdRequestTask.this.requestId;
                Map extras = AdRequestTask.this.extras;
                // onSuccess does nothing because successful results are read from the Future
                // below. Only the error path acts on the callback.
                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void onSuccess(List<AdInfo> value) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        String message = XorStringDecoder.decodeXor(new byte[]{}, 23) + code + StringDecoder.decode(new byte[]{}, 27) + msg;
                        VOpenLog.d(StringDecoder.decode(new byte[]{}, 222), message);
                        // Record the end tracking point of the request.
                        SplashTracker.getInstance().track(AdRequestTask.this.traceKey,
                                XorStringDecoder.decodeXor(new byte[]{}, 145));

                        // Setting callbackSent here stops the final delivery block from sending
                        // lastError a second time for the same request.
                        if (!AdRequestTask.this.callbackSent) {
                            AdRequestTask.this.callbackSent = true;
                            final AdError error = new AdError(code, msg, null, null);
                            error.setRequestId(AdRequestTask.this.requestId);
                            if (AdRequestTask.this.listener != null) {
                                // Posted through HandlerManager so that the listener runs on the
                                // same delivery path as the success case, not on the callback's
                                // thread.
                                HandlerManager.getInstance().post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        AdRequestTask.this.listener.onError(error);
                                    }
                                });
                            }
                        }
                        // The failure report is sent whether or not the listener was notified
                        // above.
                        reportAdResult(null, XorStringDecoder.decodeXor(new byte[]{}, 204));
                    }
                };
                int priority = com.vivo.mobilead.util.AdRequestTask.this.priority;
                String token = com.vivo.mobilead.util.AdRequestTask.this.token;
                String reportKey = com.vivo.mobilead.util.AdRequestTask.this.reportKey;
                int cacheTime = com.vivo.mobilead.util.AdRequestTask.this.cacheTime;
                boolean preload = com.vivo.mobilead.util.AdRequestTask.this.preload;
                // AdLoadTask takes the preload flag as an int: 1 for preload and 0 otherwise.
                int isPreload = 1;
                if (!preload) {
                    isPreload = 0;
                }
                Future<List<AdInfo>> future = ThreadManager.submitCallable(new AdLoadTask(aid, slotId,
                        sourceType, loadCount, adCount, pageIndex, number, requestId, extras, requestExtras,
                        callback, -1, priority, token, reportKey, cacheTime, isPreload));

                // Carries the normalized timeout into the wait below. When it expires, future.get
                // throws, and the catch block turns that into error 40213.
                long timeout = com.vivo.mobilead.util.AdRequestTask.this.timeoutMillis;
                // Ads that passed validation
                List<AdInfo> ads = new ArrayList<>();
                // landInfo and topLie are overwritten for every item in the loop, so they end up
                // holding the values of the last item examined. For example, if three items are
                // all rejected, lastError gets the third item's landing URL and card ids.
                String landInfo = null;
                int[] topLie = null;

                try {
                    // Blocks the worker thread until the load finishes or the timeout passes.
                    List<AdInfo> result = future.get(timeout, TimeUnit.MILLISECONDS);
                    // The request id is attached before validation, so rejected items carry it
                    // too. A null or empty result is handled inside attachRequestId.
                    AdRequestTask.this.attachRequestId(result);
                    // Presets error 40218 for the case where no item survives. A rejection for
                    // material type later overwrites its code and message.
                    lastError = new AdError(40218, XorStringDecoder.decodeXor(new byte[]{}, 175), AdRequestTask.this.requestId, null, null);

                    SplashTracker.getInstance().track(traceKey, StringDecoder.decode(new byte[]{}, 106));
                    // A null or empty result skips validation. ads then stays empty, so the
                    // finally block delivers the 40218 error.
                    if (result != null && !result.isEmpty()) {
                        for (AdInfo info : result) {
                            landInfo = info.getLandingUrl();
                            topLie = info.getCardIds();
                            // Items whose material type is not 1 are dropped. MessageTable maps
                            // the rejected type to the code and message stored on lastError, so
                            // the last such item decides the error the listener sees.
                            if (info.getMaterialType() != 1) {
                                Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 134) + info.getMaterialType());
                                lastError.setErrorCode(MessageTable.getErrorCode(info.getMaterialType()));
                                lastError.setErrorMsg(MessageTable.getErrorMessage(info.getMaterialType()));
                                reportAdResult(info, StringDecoder.decode(new byte[]{}, 201));
                                continue;
                            }
                            // A test-mode item must have an image material with a non-empty value,
                            // and that material's label must match a key in extras. Test-mode
                            // items skip all of the style, interaction and source-type checks
                            // below.
                            if (info.isTestMode()) {
                                if (info.getImageMaterial() == null || TextUtils.isEmpty(info.getImageMaterial().getValue())) {
                                    Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 35));
                                    reportAdResult(info, StringDecoder.decode(new byte[]{}, 249));
                                    continue;
                                }
                                boolean containsExtra = containsRequiredExtra(info.getImageMaterial().getLabel());
                                if (!containsExtra) {
                                    Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 79), XorStringDecoder.decodeXor(new byte[]{}, 104));
                                    reportAdResult(info, StringDecoder.decode(new byte[]{}, 158));
                                    continue;
                                }
                            } else {
                                // A non-test item must have the style given by resolveAdType. For
                                // example, sourceType 2 rejects an item whose style is 4.
                                if (info.getAdStyle() != resolveAdType()) {
                                    Logger.logWarning(StringDecoder.decode(new byte[]{}, 206), XorStringDecoder.decodeXor(new byte[]{}, 74));
                                    reportAdResult(info, StringDecoder.decode(new byte[]{}, 212));
                                    continue;
                                } else {
                                    // Interaction types 2 and 12 require download info.
                                    if ((info.getInteractionType() == 2 || info.getInteractionType() == 12) && info.getDownloadInfo() == null) {
                                        Logger.logWarning(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 211));
                                        reportAdResult(info,  StringDecoder.decode(new byte[]{}, 27));
                                        continue;
                                    }
                                    // A banner-style item is kept only when both its download info
                                    // and its report info are present.
                                    if (info.isBannerStyle() && (info.getDownloadInfo() == null || info.getReportInfo() == null)) {
                                        Logger.logWarning(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 39));
                                        reportAdResult(info,  XorStringDecoder.decodeXor(new byte[]{}, 67));
                                        continue;
                                    }
                                    // Interaction type 1 requires a non-empty banner URL.
                                    if (info.getInteractionType() == 1 && TextUtils.isEmpty(info.getBannerUrl())) {
                                        Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 171), XorStringDecoder.decodeXor(new byte[]{}, 234));
                                        reportAdResult(info, StringDecoder.decode(new byte[]{}, 231));
                                        continue;
                                    }
                                    // For interaction type 8, the item is rejected only when
                                    // report info, resource info and download info are all
                                    // missing. Any one of them is enough to keep it.
                                    if (info.getInteractionType() == 8) {
                                        ReportInfo reportInfo = info.getReportInfo();
                                        DeepLinkInfo resourceInfo = info.getResourceInfo();
                                        if (reportInfo == null && resourceInfo == null && info.getDownloadInfo() == null) {
                                            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 202), XorStringDecoder.decodeXor(new byte[]{}, 60));
                                            reportAdResult(info,  XorStringDecoder.decodeXor(new byte[]{}, 196));
                                            continue;
                                        }
                                    }
                                    // Source type 9 is checked by subtype: 44 needs play text, 7
                                    // needs a show URL, and 45 needs both. Other subtypes pass
                                    // with no further checks.
                                    if (9 == AdRequestTask.this.sourceType  ) {
                                        if (44 == info.getSubType() && (info.getPlayInfo() == null || TextUtils.isEmpty(info.getPlayInfo().getText()))) {
                                            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 252),XorStringDecoder.decodeXor(new byte[]{}, 172));
                                            reportAdResult(info, XorStringDecoder.decodeXor(new byte[]{}, 187));
                                            continue;
                                        } else if (7 == info.getSubType()) {
                                            if (info.getShowInfo() == null || TextUtils.isEmpty(info.getShowInfo().getUrl())) {
                                                Logger.logWarning(StringDecoder.decode(new byte[]{}, 40), XorStringDecoder.decodeXor(new byte[]{}, 88));
                                                reportAdResult(info, StringDecoder.decode(new byte[]{}, 229));
                                                continue;
                                            }
                                        } else if (45 == info.getSubType()) {
                                            if (info.getShowInfo() == null || TextUtils.isEmpty(info.getShowInfo().getUrl()) || info.getPlayInfo() == null || TextUtils.isEmpty(info.getPlayInfo().getText())) {
                                                Logger.logWarning(StringDecoder.decode(new byte[]{}, 171), XorStringDecoder.decodeXor(new byte[]{}, 244));
                                                reportAdResult(info,  XorStringDecoder.decodeXor(new byte[]{}, 220));
                                                continue;
                                            }
                                        }
                                    } else {
                                        // For other source types, an item needs either image info
                                        // or a non-empty show URL.
                                        if (info.getImageInfo() == null && (info.getShowInfo() == null || TextUtils.isEmpty(info.getShowInfo().getUrl()))) {
                                            Logger.logWarning(StringDecoder.decode(new byte[]{}, 129), XorStringDecoder.decodeXor(new byte[]{}, 95));
                                            AdRequestTask.this.reportAdResult(info, XorStringDecoder.decodeXor(new byte[]{}, 45));
                                            continue;
                                        }
                                        // With loadCount 2 and no show info, only sourceType 4
                                        // items that have image info are kept. For example,
                                        // sourceType 4 with image info passes, while sourceType 3
                                        // in the same state is rejected.
                                        if (info.getShowInfo() == null && AdRequestTask.this.loadCount == 2) {
                                            if (4 != AdRequestTask.this.sourceType) {
                                                AdRequestTask.this.reportAdResult(info, XorStringDecoder.decodeXor(new byte[]{}, 21));
                                                continue;
                                            } else if (info.getImageInfo() == null) {
                                                AdRequestTask.this.reportAdResult(info, XorStringDecoder.decodeXor(new byte[]{}, 33));
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                            // Only items that pass every check that applies to them reach this
                            // line.
                            ads.add(info);
                        }

                        // When nothing survived, the landing URL and card ids of the last examined
                        // item are attached to lastError for the listener.
                        if (ads.size() == 0) {
                            lastError.setToken(landInfo);
                            lastError.setShowPriority(topLie);
                        } else {
                            // For the first surviving ad, the play text is parsed as a URI.
                            // play.selected is set according to whether one query parameter equals
                            // a decoded value.
                            AdInfo first = ads.get(0);
                            if (first != null) {
                                ConfigItem2 play = first.getPlayInfo();
                                if (play != null) {
                                    String url = play.getText();
                                    Uri uri = Uri.parse(url);
                                    String deepVideoSelected = uri.getQueryParameter(StringDecoder.decode(new byte[]{}, 118));
                                    play.selected = TextUtils.equals(deepVideoSelected,
                                            XorStringDecoder.decodeXor(new byte[]{}, 154));
                                }
                            }
                        }
                    } else {
                        // The load is empty and failure is recorded.
                        AdRequestTask.this.reportAdResult(null, XorStringDecoder.decodeXor(new byte[]{}, 61));
                    }
                } catch (Exception e) {
                    // Any exception from the wait or the validation, including a timeout or an
                    // interruption, replaces lastError with 40213. The new error carries the
                    // landing URL and card ids gathered so far.
                    Logger.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 111), e);
                    lastError = new AdError(40213, XorStringDecoder.decodeXor(new byte[]{}, 94), AdRequestTask.this.requestId, landInfo, topLie);
                    SplashTracker.getInstance().track(traceKey, StringDecoder.decode(new byte[]{}, 19));
                    // Unexpected exception. A failure message is returned.
                    AdRequestTask.this.reportAdResult(null, StringDecoder.decode(new byte[]{}, 65));
                } finally {
                    // The finally block runs even after an exception. Ads collected before the
                    // failure are still delivered with onAdsLoaded, and lastError is used only
                    // when the list is empty.
                    final List<AdInfo> loadedAds = ads;
                    if (AdRequestTask.this.listener != null) {
                        HandlerManager.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (loadedAds.size() > 0) {
                                    AdRequestTask.this.listener.onAdsLoaded(loadedAds);
                                } else {
                                    // The error is skipped when the load callback has already
                                    // notified the listener, which keeps a request from getting
                                    // two error callbacks through this path.
                                    if (lastError != null && !AdRequestTask.this.callbackSent) {
                                        AdRequestTask.this.callbackSent = true;
                                        AdRequestTask.this.listener.onError(lastError);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Tags every loaded ad with this request's id.
     */
    private void attachRequestId(List<AdInfo> value) {
        // A null or empty list leaves nothing to tag, so the method returns at once.
        if (value == null || value.size() == 0) {
            return;
        }

        for (AdInfo item : value) {
            // Writes the id into each item's config, which is how downstream code can match an ad
            // to its request.
            item.getConfig().setRequestId(AdRequestTask.this.requestId);
        }
    }

    /**
     * Builds a detailed event report. A null item gives an empty interaction type and app name,
     * and report type "0". Report type "1" is used only when the item's report info has value 1.
     * adCount and sourceType are sent as strings.
     */
    private void reportAdResult(AdInfo item, String failReason) {
        String interactionType = "";
        if (item != null) {
            interactionType = String.valueOf(item.getInteractionType());
        }

        String reportType = String.valueOf(0);
        if (item != null) {
            AdTarget reportInfo = item.getReportInfo();
            if (reportInfo != null && 1 == reportInfo.getValue()) {
                reportType = String.valueOf(1);
            }
        }

        String appName = (item != null) ? item.getAppName() : "";
        AdReportUtil.reportDetailedEvent(appId, adSource, interactionType, reportType,
                requestId, appName, failReason, String.valueOf(adCount), String.valueOf(0),
                String.valueOf(sourceType));
    }

    /**
     * Returns true when extras contains the decoded key paired with the given label type. Each of
     * the three AdDefaults types has its own key. It returns false for null or empty extras and
     * for any other type. For example, a typeTwo label with extras holding only typeOne's key
     * gives false.
     */
    private boolean containsRequiredExtra(int type) {
        boolean pattern = false;
        if (this.extras != null && !this.extras.isEmpty()) {
            Set<String> keys = this.extras.keySet();
            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (type == AdConstants.AdDefaults.typeOne && StringDecoder.decode(new byte[]{}, 162).equals(key)) {
                    return true;
                }

                if (type == AdConstants.AdDefaults.typeTwo && StringDecoder.decode(new byte[]{}, 3).equals(key)) {
                    return true;
                }

                if (type == AdConstants.AdDefaults.typeThree && XorStringDecoder.decodeXor(new byte[]{}, 64).equals(key)) {
                    return true;
                }
            }
        }

        return pattern;
    }

    /**
     * Callbacks arrive through runnables posted with HandlerManager. onAdsLoaded receives only
     * validated ads and is called only when at least one ad survived. onError may come from the
     * load callback or from the final delivery.
     */
    public interface LoadListener {
        void onAdsLoaded(List<AdInfo> ads);
        void onError(AdError error);
    }

}
