/*
 * Shows one loaded reward-video ad item. showAd first hands the item and each of its children to
 * the renderer, together with the shared monitor, params, config and report info. It then refuses
 * to show if there is no data, the ad is already showing or the load time has expired. Otherwise
 * it marks the ad as showing, renders it and, in page mode, starts a delegate activity. Errors and
 * events reach the listener through postEvent on the UI thread, where repeated 5002 events for the
 * same object id are dropped.
 */
package app.reward.video;

import app.ads.sdk.comm.action.ActionListener;
import app.ads.sdk.comm.adevent.ADEvent;
import app.ads.sdk.comm.adevent.ADListener;
import app.ads.sdk.comm.api.AdController;
import app.ads.sdk.comm.log.MessageLog;
import app.ads.sdk.comm.plugin.base.AdRegistryHolder;
import app.ads.sdk.comm.plugin.base.AdShowable;
import app.ads.sdk.comm.plugin.base.ResultCallback;
import app.ads.sdk.comm.plugin.base.RewardCallback;
import app.ads.sdk.comm.plugin.click.AdClickRegistry;
import app.ads.sdk.comm.plugin.config.ADType;
import app.ads.sdk.comm.plugin.config.AdConfig;
import app.ads.sdk.comm.plugin.config.AdMonitor;
import app.ads.sdk.comm.plugin.manager.AdManager;
import app.ads.sdk.comm.plugin.model.AdItem;
import app.ads.sdk.comm.plugin.model.ParsedAd;
import app.ad.render.AdRenderer;
import app.ads.sdk.comm.plugin.params.AdParams;
import app.ads.sdk.comm.plugin.report.AdReporter;
import app.ads.sdk.comm.plugin.report.ReportInfo;
import app.ads.sdk.comm.plugin.service.SDKManager;
import app.ads.sdk.comm.plugin.service.registry.ListenerRegistry;
import app.ads.sdk.comm.plugin.service.registry.RewardListener;
import app.ads.sdk.comm.plugin.util.AdErrorReporter;
import app.ads.sdk.comm.plugin.util.AdLog;
import app.ads.sdk.comm.plugin.util.DelegateActivity;
import app.ads.sdk.comm.plugin.util.TimeUtils;
import app.ads.sdk.comm.plugin.util.UiThread;
import app.ads.sdk.core.options.AdOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import yaq.gdtadv;

/**
 * 激励视频广告的API入口
 */
public class RewardVideoAd implements AdController, AdShowable {
    public static final String TAG;
    public static final TypeToken<AdItem> TYPE_TOKEN;
    public String posId;
    public RewardCallback callback;
    public AdItem adData;
    /**
     * Load timestamp that isExpiredNow checks through TimeUtils.isTimeout. It therefore decides
     * both isValid and the 5012 refusal in showAd.
     */
    public long startTime;
    public ReportInfo reportInfo;
    /**
     * Chooses the display route in showAd. PAGE opens the delegate reward page.
     */
    public DisplayMode openType;
    public AdRenderer<AdItem> adLoader;
    /**
     * Volatile, so a flag set by showAd is visible to isShowing and isValid callers on other
     * threads.
     */
    public volatile boolean showing;
    /**
     * Keyed by object id, or "" when an event has no data. A TRUE entry suppresses later 5002
     * events for that key.
     */
    public Map<String, Boolean> clickedRecords;
    public ADListener listener;
    public AdConfig adConfig;
    public AdParams adParams;
    public AdCloseHandler closeHandler;

    static {
        // Runs once at class load, so the reward-video type is registered with AdManager before
        // any instance exists.
        AdManager.getInstance().register(ADType.REWARDVIDEOAD);
        TAG = RewardVideoAd.class.getSimpleName();
        // The empty anonymous subclass lets the AdItem type argument be read back at runtime from
        // its generic superclass.
        TYPE_TOKEN = new TypeToken<AdItem>() {
        };
    }

    /**
     * Like the other getters here, it returns a sentinel (-1) rather than failing when no ad data
     * is loaded.
     */
    public int getAdSourceType() {
        return adData == null ? -1 : adData.getSourceType();
    }

    /**
     * Builds an explicit intent for DelegateActivity. The "rewardPage" extra names the delegate,
     * and the app id, click time and object id travel with it.
     */
    public final void jumpToRewardPage(AdItem data, Context context, boolean z) {
        AdLog.log(TAG, "jumpToRewardPage");
        Intent intent = new Intent();
        intent.setClassName(context, DelegateActivity.getClassName());
        intent.putExtra("gdt_activity_delegate_name", "rewardPage");
        intent.putExtra("appid", data.getAppId());
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("objectId", data.getObjectId());
        // The item is registered under its object id before the activity starts, so the page can
        // look it up by the objectId extra.
        ListenerRegistry.get(data.getObjectId(), RewardListener.class).register(data);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        // showAdInCurrentActivity passes true and showAdInActivity passes false.
        if (z) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If startActivity throws, the method returns quietly without reporting an error.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
        ListenerRegistry.get(data.getObjectId(), RewardListener.class).unregister(this);
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public void setActionListener(ActionListener actionListener) {
    }

    @Deprecated
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public void setOptions(AdOptions options) {
    }

    /**
     * True only when data exists and itself reports content.
     */
    public boolean hasAdData() {
        ParsedAd data = adData;
        return data != null && data.hasData();
    }

    // Resolved through the native bridge.
    public AdMonitor getAdConfig() {
        return (AdMonitor) gdtadv.getobjresult(336, 0, this);
    }

    public void onCustomEvent(String data) {
    }

    public void showAdInCurrentActivity() {
        showAd(SDKManager.getInstance().getCurrentTopActivity(), true);
    }

    public final void jumpToRewardVideo(AdItem data, Context context, boolean z) {
        AdLog.log(TAG, "jumpToRewardVideo");
        ListenerRegistry.get(data.getObjectId(), RewardListener.class).unregister(this);
        reportClick(data);
        throw null;
    }

    // Delegated to the native bridge.
    public final void reportAdEvent(String cmd, int type) {
        gdtadv.getVresult(335, 0, this, cmd, type);
    }

    public void showAd(Context context, boolean z) {
        // Report info is initialised before any check, so error reports below carry it.
        RewardReporter.init(this.reportInfo);
        AdItem adData = this.adData;
        int i2 = 0;
        // The renderer receives the root item, then each child in index order, all with the same
        // monitor. This runs before validation, so it happens even when the show is refused.
        if (adData != null && this.adLoader != null) {
            AdMonitor monitor = getAdConfig();
            this.adLoader.callback(this.adData, monitor, this.adParams, this.adConfig, null, this.reportInfo);
            for (int i = 0; i < this.adData.getChildCount(); i++) {
                AdItem child = (AdItem) this.adData.getChild(i);
                this.adLoader.callback(child, monitor, this.adParams, this.adConfig, null, this.reportInfo);
            }
        }
        // Checks run in priority order. No data gives 4014, already showing gives 4015, expired
        // gives 5012. Each is posted to the listener and reported, and the ad is not shown.
        if (this.adData == null) {
            i2 = 4014;
        } else if (this.showing) {
            i2 = 4015;
        } else if (isExpiredNow()) {
            i2 = 5012;
        }
        if (i2 != 0) {
            reportErrorCode(i2);
            RewardReporter.reportError(this.reportInfo, i2);
            return;
        }
        // Set before rendering, so a second showAd call made meanwhile is refused with 4015.
        this.showing = true;
        AdRenderer<AdItem> adLoader = this.adLoader;
        if (adLoader != null) {
            adLoader.onRender(getAdConfig(), this.adParams, this.adConfig, this.reportInfo);
        }
        if (this.openType != DisplayMode.PAGE) {
            jumpToRewardVideo(this.adData, context, z);
            throw null;
        }
        jumpToRewardPage(this.adData, context, z);
        reportShowEvent();
    }

    public final void reportShowEvent() {
        AdItem adData = this.adData;
        if (adData == null) {
            return;
        }
        boolean loaded = adData.isLoaded();
        int i = 2;
        if (!loaded) {
            System.currentTimeMillis();
            SDKManager.getInstance().getSettings().getInteger("skrvltstg", this.adData.getAdId(), 60000);
            throw null;
        }
        boolean hasPosId = !TextUtils.isEmpty(posId);
        // The flag is 2 with a placement id and 1 without. With a placement id and a renderer the
        // value is 2*100+3 = 203, and with neither it is 100.
        int webViewType = !hasPosId ? 1 : i;
        int reportType = getReportType();
        // The hundreds carry the placement flag, the units the renderer flag.
        AdReporter.reportEvent(1020053, reportInfo, 1, webViewType * 100 + reportType, null);
        RewardReporter.reportResult(reportInfo, loaded, hasPosId);
    }

    @Override
    public RewardCallback getCallback() {
        return callback;
    }

    @Override
    public boolean isValid() {
        // An ad is reusable only while it is not showing and has not timed out.
        return !isShowing() && !isExpiredNow();
    }

    @Override
    public void showAdInActivity(Activity activity) {
        // A null activity is reported as 4001 and nothing is shown.
        if (activity == null) {
            MessageLog.log("传入参数错误：showAD传入参数activity为空");
            reportErrorCode(4001);
            return;
        }
        showAd(activity, false);
    }

    public String[] getPosIds() {
        // Never returns an empty array. Without data it holds a single "".
        return adData == null ? new String[]{""} : new String[]{adData.getPosIdValue()};
    }

    public final void reportClick(AdItem data) {
        AdRegistryHolder.register(data.getObjectId(), AdClickRegistry.class).getInstance()
                .register(new ResultCallback<Void>(this) {
                });
        throw null;
    }

    @Override
    public void close() {
        // closeHandler must be assigned before close is called. The close event is reported after
        // the handler runs.
        closeHandler.onClose();
        reportAdEvent(null, 0);
    }

    public final void postEvent(final ParsedAd data, final int code) {
        // The listener is read when the runnable executes on the UI thread, not when it is posted,
        // so a listener set in between still receives the event.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Only code 5002 is deduplicated. Every other code reaches the listener each
                    // time.
                    if (code == 5002) {
                        String adId;
                        if (data != null) {
                            Boolean clickAd = Boolean.TRUE;
                            Map<String, Boolean> clickedAds = clickedRecords;
                            adId = data.getObjectId();
                            if (clickAd.equals(clickedAds.get(adId))) {
                                return;
                            }
                        } else {
                            // Events without data share the "" key, so only the first such 5002
                            // event gets through. This relies on clickedRecords having been
                            // assigned.
                            adId = "";
                        }
                        clickedRecords.put(adId, Boolean.TRUE);
                    }
                    listener.onADEvent(new ADEvent(107, code));
                }
            }
        });
    }

    public final int getReportType() {
        // 3 when a renderer is attached, otherwise 0. This becomes the units digit of the show
        // report value.
        return adLoader != null ? 3 : 0;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        ParsedAd data = this.adData;
        if (data != null) {
            return data.getExtra();
        }
        // Without data callers get a fresh empty HashMap rather than null.
        return new HashMap<>();
    }

    public String getRequestId() {
        return adData == null ? null : adData.getUnitId();
    }

    public int getAdRank() {
        return adData == null ? -1 : adData.getAdRankValue();
    }

    public int getTimeoutSeconds() {
        // The item's timeout is multiplied by 1000, so 30 gives 30000. Without data the result is
        // 0.
        return this.adData == null ? 0 : this.adData.getTimeoutSeconds() * 1000;
    }

    public final boolean isExpiredNow() {
        return TimeUtils.isTimeout(this.startTime);
    }

    @Override
    public void reportAdError(int error) {
        // Errors are dropped when no ad data is loaded, because the report is keyed by its ad id.
        if (adData != null) {
            AdErrorReporter.report(adData.getAdId(), error);
        }
    }

    public String[] getRequestIds() {
        return adData == null ? new String[]{""} : new String[]{adData.getRequestIdValue()};
    }

    @Override
    public void onVolumeChanged(boolean z) {
    }

    @Override
    public int getStatusCode() {
        return adData == null ? -1 : adData.getStatusCode();
    }

    public final void reportErrorCode(int code) {
        // Passes null data, so a 5002 code sent through here is deduplicated under the "" key.
        postEvent(null, code);
    }
}
