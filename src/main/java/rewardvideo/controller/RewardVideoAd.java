/*
 * Wraps one reward ad material and drives its show flow. show or showWithDefaultContext call
 * showAd, which prepares the material and its sub-materials through the loader, then turns away a
 * missing, already shown or expired ad with an error code. Otherwise it marks the ad shown and
 * opens either the reward page activity or the video path, chosen by adType. Events reach the
 * session listener through postEvent on TaskRunner, where shownAds drops repeated 5002 events per
 * object id. Statistics go out through AdReporter and EventDispatcher, and result reporting and
 * view creation are handed to static gdtadv calls.
 */
package rewardvideo.controller;

import adsdk.lib.core.base.data.AdObject;
import adsdk.lib.core.internal.lifecycle.AdLifecycle;
import adsdk.lib.core.internal.ad.registry.AdTypeRegistry;
import adsdk.lib.core.internal.event.AdEvent;
import adsdk.lib.core.internal.log.LogUtil;
import adsdk.lib.core.internal.ad.global.ActivityHolder;
import adsdk.lib.core.internal.ad.global.bus.EventBus2;
import adsdk.lib.core.internal.ad.global.bus.EventRegistry;
import adsdk.lib.core.internal.ad.stats.EventDispatcher;
import adsdk.lib.core.internal.ad.stats.EventParamsFactory;
import adsdk.lib.core.internal.ad.request.RequestParams;
import app.activity.cache.ActivityRegistry;
import app.activity.cache.AdUtils;
import app.activity.cache.IdStore;
import app.activity.cache.Logger;
import app.activity.cache.TaskRunner;
import adsdk.lib.core.internal.ad.download.DownloadTarget;
import adsdk.lib.core.internal.ad.action.AdActions;
import adsdk.lib.core.internal.ad.action.AdCallback;
import adsdk.lib.core.internal.ad.action.AdCallbackTask;
import adsdk.lib.core.internal.ad.action.AdDownloader;
import adsdk.lib.core.internal.ad.material.AdMaterial;
import adsdk.lib.core.internal.ad.material.AdRequest;
import adsdk.lib.core.internal.ad.material.loader.AdLoader;
import adsdk.lib.core.internal.ad.config.AdConfig;
import adsdk.lib.core.internal.ad.config.AdType;
import adsdk.lib.core.internal.ad.config.AdView;
import adsdk.lib.core.internal.listener.AdMessage;
import adsdk.lib.core.internal.listener.AdMessageListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import yaq.gdtadv;

public class RewardVideoAd implements AdLifecycle, AdActions {
    static {
        AdTypeRegistry.getInstance().register(AdType.REWARDVIDEOAD);
    }

    public static final String tag = RewardVideoAd.class.getSimpleName();

    /**
     * Statistics parameters handed unchanged to every reporter, dispatcher and loader call in this
     * class.
     */
    public EventParamsFactory reportParams;
    public AdMaterial adInfo;
    public AdCallback listener;
    public AdMessageListener sessionHolder;
    public AdLoader<AdMaterial> loader;
    public AdTask statsCollector;
    public RequestParams requestParams;
    public AdConfig loadConfig;

    public static final DisplayModeHolder<AdMaterial> modelType = new DisplayModeHolder<AdMaterial>() {
    };

    public long startTime;

    /**
     * PAGE selects openRewardPage in showAd; any other value, null included, selects
     * openRewardVideo.
     */
    public AdDisplayMode adType;
    /**
     * Object ids that have already been sent a 5002 event; it must be non-null before such an
     * event is posted, because postEvent reads and writes it.
     */
    public Map<String, Boolean> shownAds;

    public String placementId;
    /**
     * Set by showAd once an ad passes its checks, and volatile so other threads see it. While it
     * is true, showAd rejects a show with 4015 and isValid returns false.
     */
    public volatile boolean loaded;

    @Override
    public void destroy() {
        statsCollector.execute();
        reportResult(null, 0);
    }

    @Override
    public void onAdStatus(AdEvent adEvent) {

    }

    @Override
    public void onEvent(final AdObject adObject) {
    }

    public String[] getCodes() {
        // Always a one-element array, whose entry is empty when no material is held.
        return new String[]{adInfo == null ? "" : adInfo.getCode()};
    }

    @Override
    public int getPrice() {
        // -1 means no material is held, as in getSourceId and getLoadDuration.
        return adInfo == null ? -1 : adInfo.getPrice();
    }

    public int getSourceId() {
        return adInfo == null ? -1 : adInfo.getSourceId();
    }

    @Deprecated
    public long getStartTime() {
        return startTime;
    }

    public int getTimeoutMs() {
        // Multiplies the material's timeout by 1000, so 5 becomes 5000; 0 when no material is
        // held.
        return adInfo == null ? 0 : adInfo.getTimeout() * 1000;
    }

    public int getLoadDuration() {
        return adInfo == null ? -1 : adInfo.getLoadDuration();
    }

    @Override
    public boolean isValid() {
        // A fresh, unexpired ad gives true; the same ad after a successful showAd gives false.
        return !isLoaded() && !isExpired();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        return adInfo != null && adInfo.isReady();
    }

    public void onMessage(String s) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    public String getToken() {
        return adInfo == null ? null : adInfo.getToken();
    }

    @Override
    public Map<String, Object> getExtras() {
        if (adInfo != null) {
            // With no material, a new empty map is built on each call, so writes to it are lost.
            return adInfo.getExtras();
        }
        return new HashMap<>();
    }

    public String[] getRequestIds() {
        return new String[]{adInfo == null ? "" : adInfo.getRequestId()};
    }

    @Override
    public void show(Activity activity) {
        // A null activity never reaches showAd; it only posts error 4001 to the listener.
        if (activity == null) {
            LogUtil.logError("传入参数错误：showAD传入参数activity为空");
            postErrorCode(4001);
        } else {
            showAd(activity, false);
        }

    }

    public void showAd(Context context, boolean forNewTask) {
        // The start event is sent before any check, so a rejected attempt logs a start followed by
        // an error event.
        AdReporter.reportStart(reportParams);
        if (adInfo != null && loader != null) {
            AdView adView = getAdView();
            // Preparation runs before the validity checks below, so an expired or already shown ad
            // is still prepared with the same view and config.
            loader.prepare(adInfo, adView, requestParams, loadConfig, null, reportParams);
            for (int i = 0; i < adInfo.getSubMaterialCount(); i++) {
                AdMaterial subMaterial = (AdMaterial) adInfo.getSubMaterial(i);
                loader.prepare(subMaterial, adView, requestParams, loadConfig, null, reportParams);
            }
        }

        // The first match wins: no material gives 4014, already shown 4015, expired 5012. An ad
        // that is both shown and expired therefore reports 4015.
        int adStatusCode = 0;
        if (adInfo == null) {
            adStatusCode = 4014;
        } else if (loaded) {
            adStatusCode = 4015;
        } else if (isExpired()) {
            adStatusCode = 5012;
        }
        if (adStatusCode != 0) {
            // Each rejection notifies the listener and sends a stats event with the same code,
            // then stops.
            postErrorCode(adStatusCode);
            AdReporter.reportEvent(reportParams, adStatusCode);
            return;
        }
        // Set before opening, so any later call that reads the flag gets 4015.
        loaded = true;
        if (loader != null) {
            loader.init(getAdView(), requestParams, loadConfig, reportParams);
        }
        if (adType == AdDisplayMode.PAGE) {
            openRewardPage(adInfo, context, forNewTask);
        } else {
            openRewardVideo(adInfo, context, forNewTask);
        }
        // Runs after the open step returns, even if the page launch failed.
        reportLoadResult();
    }

    @Override
    public AdCallback getListener() {
        return listener;
    }

    @Override
    public void reportStatus(int status) {
        if (adInfo != null) {
            // Stores the status under the material's id; it is ignored when no material is held.
            IdStore.storeId(adInfo.getId(), status);
        }
    }

    /**
     * 是否过期
     */
    public final boolean isExpired() {
        return AdUtils.isExpired(startTime);
    }

    /**
     * 展示广告
     */
    public void showWithDefaultContext() {
        // The held context may not be an activity, so the new-task flag is requested for the page
        // launch.
        showAd(ActivityHolder.getInstance().getContext(), true);
    }

    public final void bindAdListener(AdMaterial adInfo) {
        // Starts a download for the material's object id, with a callback task bound to this ad.
        AdDownloader.get(adInfo.getObjectId(), DownloadTarget.class).getDownloader().download(new AdCallbackTask<Void>(this) {
        });
        throw null;
    }

    /**
     * 上报展示情况
     */
    public final void reportLoadResult() {
        if (adInfo == null) {
            // Nothing is reported when no material is held.
            return;
        }
        boolean isSuccess = adInfo.isSuccess();
        if (!isSuccess) {
            System.currentTimeMillis();
            ActivityHolder.getInstance().getSettings().getInt("skrvltstg", adInfo.getId(), 60000);
            throw null;
        }
        // Any non-empty placementId counts as set.
        boolean isNotDefaultPlacementId = !TextUtils.isEmpty(placementId);
        // Packs loader presence and placement into one value. A held loader with placementId set
        // gives 3 + 2 × 100 = 203; no loader and no placementId gives 0 + 100 = 100.
        int aLong = getLoaderType() + (isNotDefaultPlacementId ? 2 : 1) * 100;
        EventDispatcher.dispatch(1020053, reportParams, 1, aLong, null);
        AdReporter.reportFinish(reportParams, isSuccess, isNotDefaultPlacementId);
    }

    /**
     * 交由原生层处理
     */
    public final void reportResult(String materialInfo, int tag) {
        // Passes this ad, the material info and the tag under code 335; destroy calls it with null
        // and 0.
        gdtadv.getVresult(335, 0, this, materialInfo, tag);

    }

    public final void postEvent(final AdRequest adParams, final int eventType) {
        // The listener is notified from the posted Runnable rather than inline, so shownAds is
        // also read and written there.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                // sessionHolder is read when the task runs, and the event is dropped if it is null
                // at that point.
                if (sessionHolder != null) {
                    // Only 5002 is deduplicated: the first one per object id is forwarded and
                    // later ones return early. Without adParams the key is the empty string, so
                    // every parameterless 5002 after the first is dropped too.
                    if (eventType == 5002) {
                        String requestId;
                        if (adParams != null) {
                            requestId = adParams.getObjectId();
                            if (Boolean.TRUE.equals(shownAds.get(requestId))) {
                                return;
                            }
                        } else {
                            requestId = "";
                        }
                        shownAds.put(requestId, true);
                    }
                    // Each forwarded event is wrapped with type 107 and the event code.
                    sessionHolder.onEvent(new AdMessage(107, eventType));
                }
            }
        });
    }

    public final void postErrorCode(int eventType) {
        // Errors go through postEvent with no request, so a 5002 error shares the empty-string
        // key.
        postEvent(null, eventType);
    }

    public final int getLoaderType() {
        // Used in reportLoadResult: 3 when a loader is held, 0 otherwise.
        return loader != null ? 3 : 0;
    }

    /**
     * 由原生层创建
     */
    public AdView getAdView() {
        // The returned object is cast to AdView, so any other type throws ClassCastException.
        return (AdView) gdtadv.getobjresult(336, 0, this);
    }

    public final void openRewardVideo(AdMaterial adMaterial, Context context, boolean needTrans) {
        Logger.logVerbose(tag, "jumpToRewardVideo");
        // This ad registers on the material's event registry before the download listener is
        // bound.
        EventBus2.get(adMaterial.getObjectId(), EventRegistry.class).addListener(this);
        bindAdListener(adMaterial);
        throw null;
    }

    public final void openRewardPage(AdMaterial adMaterial, Context context, boolean newTask) {
        Logger.logVerbose(tag, "jumpToRewardPage");
        Intent intent = new Intent();
        // The object id extra matches the key under which the material is stored in the event
        // registry.
        intent.setClassName(context, ActivityRegistry.getRewardActivityName());
        intent.putExtra("gdt_activity_delegate_name", "rewardPage");
        intent.putExtra("appid", adMaterial.getAppId());
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("objectId", adMaterial.getObjectId());
        // The material is stored before startActivity, so it is already registered when the page
        // is launched.
        EventBus2.get(adMaterial.getObjectId(), EventRegistry.class).setMaterial(adMaterial);
        if (newTask) {
            // Android requires this flag when starting an activity from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (final Exception e) {
            return;
        }

        EventBus2.get(adMaterial.getObjectId(), EventRegistry.class).addListener(this);
    }
}
