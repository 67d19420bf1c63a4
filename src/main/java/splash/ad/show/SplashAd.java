/*
 * Splash ad entry point: the setters store listener, config, timeout and custom data on the shared
 * SplashRequest, and the show and fail paths read back from it. showInternal runs a chain of
 * checks against ShowStateChecker. It then either fails with an error code or passes the request
 * and container to the renderer and starts the tracker. The accessors read the current AdRequest
 * and return defaults when there is none. fail notifies the message listener on TaskRunner and
 * then resetState releases every agent and clears the request.
 */
package splash.ad.show;

import sdk.ads.core.base.event.AdObject;
import sdk.ads.core.main.ad.bridge.AdBridge;
import sdk.ads.core.main.ad.cache.AdInstanceCache;
import sdk.ads.core.main.ad.model.AdRequest;
import sdk.ads.core.main.ad.model.AdRequestCallback;
import sdk.ads.core.main.ad.registry.AdTypeRegistry;
import rewardvideo.model.api.AdHost;
import rewardvideo.model.api.ModelSource;
import sdk.ads.core.main.ad.type.AdType;
import app.activity.cache.AdUtils;
import app.activity.cache.IdStore;
import sdk.ads.core.main.ad.util.Logger;
import app.activity.cache.TaskRunner;
import sdk.ads.core.main.api.AdSdkManager;
import sdk.ads.core.main.config.AdEvent;
import sdk.ads.core.main.listener.AdMessage;
import sdk.ads.core.main.listener.AdMessageListener;
import sdk.ads.core.main.log.LogUtil;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏 API
 */
public class SplashAd implements AdSdkManager
        , ModelSource<AdRequestCallback>, AdHost {

    static {
        // Runs once when the class is loaded, so the SPLASH type is registered before any instance
        // method is called.
        AdTypeRegistry.getInstance().register(AdType.SPLASH);
    }

    public static final String TAG = SplashAd.class.getSimpleName();

    public static boolean enabled = true;
    /**
     * Every setter, accessor and show path dereferences this, so it must be assigned before any of
     * them is called.
     */
    public SplashRequest request;
    public ShowStateChecker checker;
    public SplashRenderer renderer;
    public TrackerAgent tracker;
    public ReporterAgent reporter;
    public TimerAgent timer;
    public CleanerAgent cleaner;
    public boolean loaded;
    public AdLoader adLoader;

    /**
     * Like setSkipEnabled, deprecatedNoop and getSplashBitmap, this only logs a notice and changes
     * no state.
     */
    public void setCustomSkipView(View view) {
            LogUtil.log("注意！开屏自定义跳过功能已废弃，调用不生效");
    }


    public void deprecatedNoop() {
            LogUtil.log("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public void setLogLevel(int i) {
        BitOps.setLogLevel(i);
    }


    public void setSkipEnabled(boolean b) {
            LogUtil.log("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public void setCustomData(byte[] bytes) {
        // Null or empty arrays are ignored, so the previously stored custom data stays in place.
        if (bytes != null && bytes.length > 0) {
            request.customData = bytes;
        }
    }

    @Override
    public void setTimeout(int i) {
        // Zero leaves the current timeout unchanged; any other value, negative included, is stored
        // as is.
        if (i == 0) return;
        request.timeout = i;
    }

    @Override
    public void setAdListener(AdObject adObject) {
        request.adObject = adObject;
    }

    @Override
    public void setAdInfo(AdMessageListener adMessageListener) {
        request.listener = adMessageListener;
    }

    @Override
    public void setAdConfig(AdEvent adEvent) {
        request.adEvent = adEvent;
    }

    @Override
    public void loadAndShow(ViewGroup container) {
        loadInternal(false, true, container);
    }

    @Override
    public void loadAndShowAsync(ViewGroup container) {
        loadInternal(true, true, container);
    }

    @Override
    public void load() {
        // Builds a fresh AdLoader on each call instead of using the adLoader field, and runs init,
        // prepare and finish in that order.
        AdLoader loader = new AdLoader();
        loader.init(request, this);
        loader.prepare();
        loader.finish();
    }

    @Override
    public void preload() {
        loadInternal(false, false, null);
    }

    /**
     * 只加载广告，不展示
     */
    @Override
    public void loadAdOnly() {
        loadInternal(true, false, null);
    }

    @Override
    public void showFromCache(ViewGroup container) {
        showInternal(true, container);
    }

    @Override
    public void showInContainer(ViewGroup container) {
        showInternal(false, container);
    }

    /**
     * Each rejected check logs and returns before SplashCache or the renderer is touched, so a
     * rejected call leaves no trace beyond the log.
     */
    public final void showInternal(boolean cached, ViewGroup container) {
        if (container == null) {
            LogUtil.log("展示广告容器不能为空");
            return;
        }
        if (request.currentRequest() == null || checker.isShown()) { // 响应必要的前置条件
            LogUtil.log("加载广告后再调用 show 接口");
            return;
        }
        if (!checker.isShowing()) {
            LogUtil.log("请勿重复调用 show 接口");
            return;
        }
        if (!checker.canShow()) return;
        // The request is marked before the error code is chosen, so a failure below is recorded
        // against a request that is already marked.
        SplashCache.markLoading(request);
        int code = 0;
        // The mismatch check wins over expiry: showFromCache (cached true) with request.showing
        // false gives 5024 even if the ad has also expired; 5012 applies only when the flags
        // agree.
        if (cached != request.showing) {
            code = 5024;
        } else if (isExpired()) {
            code = 5012;
        }
        SplashRequest req = request;
        if (code != 0) {
            SplashCache.markFailed(req, code);
            fail(code);
        } else {
            // The container is stored on the request before renderer.start, which receives the
            // same request object.
            req.container = container;
            renderer.start(req, this);
            tracker.start();
        }
    }

    @Override
    public boolean isValid() {
        return !isExpired();
    }

    /**
     * These accessors share one pattern: with no current AdRequest they return false, an empty
     * array, an empty string, -1 or a new empty map instead of reading the model.
     */
    public boolean isReady() {
        AdRequest model = request.currentRequest();
        return model == null ? false : model.isReady();
    }

    public String[] getPlatformIds() {
        AdRequest model = request.currentRequest();
        // The unit id string is wrapped in a one-element array.
        return model == null ? new String[0] : new String[]{model.getUnitIds()};
    }

    public String[] getAdUnitIds() {
        AdRequest model = request.currentRequest();
        return model == null ? new String[0] : new String[]{model.getPlacementId()};
    }

    public String getAdSource() {
        AdRequest model = request.currentRequest();
        return model == null ? "" : model.getSource();
    }

    @Override
    public int getAdType() {
        AdRequest model = request.currentRequest();
        return model == null ? -1 : model.getType();
    }

    public void setPlacementId(String placementId) {
        request.placementId = placementId;
        // The bridge is notified with the same id that was just stored on the request.
        AdBridge.getInstance().notifyShow(placementId);
    }

    @Override
    public void reportLoss(int rate) {
        AdRequest model = request.currentRequest();
        // Does nothing when no request is current, so no id is stored.
        if (model != null) {
            IdStore.storeId(model.getId(), rate);
        }
    }

    public int getAdHeight() {
        AdRequest model = request.currentRequest();
        return model == null ? -1 : model.getCode();
    }

    public int getEcpm() {
        AdRequest model = request.currentRequest();
        return model == null ? -1 : model.getEcpm();
    }

    public Bitmap getSplashBitmap() {
            LogUtil.log("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        AdRequest model = request.currentRequest();
        return model == null ? new HashMap<String, Object>() : model.getExtras();
    }

    public final void loadInternal(boolean cache, boolean show, ViewGroup container) {
        // A show call without a container is rejected before the checker is consulted.
        if (show && container == null) {
            LogUtil.log("加载并展示容器不能为空");
            return;
        }
        if (checker.isRequired()) {
            clearRequest();
            throw null;
        }
    }

    public final void clearRequest() {
        request.markFailed();
        throw null;
    }

    public final boolean isExpired() {
        // Expiry is derived only from the request's flag value through AdUtils.
        return AdUtils.isFlagSet(request.flagValue);
    }

    public final void resetState() {
        // The cache entry is removed first, while adUnitId is still set; request.clear() runs
        // last, after every agent has been released.
        AdInstanceCache.getInstance().remove(request.adUnitId);
        renderer.release();
        timer.release();
        tracker.release();
        reporter.release();
        adLoader.finish();
        cleaner.release();
        request.clear();
    }

    public final void fail(final int errorCode) {
        Logger.logFormattedWithTag(TAG, "fail %s", errorCode);
        int timeout = checker.getChannelId();
        boolean skipped = checker.isEnabled();
        // Nothing happens unless the checker reports enabled; only then are the failure recorded,
        // the listener notified and the state reset.
        if (skipped) {
            // Only error 4011 is also recorded in SplashCache, together with the current loaded
            // flag.
            if (errorCode == 4011) {
                SplashCache.recordFailure(request, timeout, loaded);
            }
            if (request.listener != null) {
                // The listener gets a message with type 101 and the error code, delivered through
                // TaskRunner rather than on the calling thread.
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        request.listener.onMessage(new AdMessage(101, errorCode));
                    }
                });
            }
            // Reset runs right after the message is posted, so it does not wait for the listener
            // callback.
            resetState();
        }
    }
}
