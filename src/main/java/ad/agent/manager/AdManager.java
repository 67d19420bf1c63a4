/*
 * Routes ad requests to one of seven format managers by comparing each item's ad type against
 * fixed tags, for load, open, close and timeout. Load requests and a single splash request are
 * held until AdInitializer reports success, and the callback installed by init() then replays
 * them. init() must run before the other methods, since it creates the managers. Activity
 * lifecycle events for SdkManager's current activity are forwarded to onPause, onResume and
 * onDestroy, which pass them to some of the managers.
 */
package ad.agent.manager;

import app.ad.scan.AdInitializer;
import app.config.loader.LogUtils;
import app.lifecycle.bridge.SdkManager;
import ad.manager.AdConfig;
import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared via getInstance, but the public constructor also allows separate instances, each with its
 * own managers and pending queue.
 */
public class AdManager {

    /**
     * Created lazily on the first getInstance call, with no locking around the null check.
     */
    private static AdManager mInstance;

    private NativeAdManager mVivoNativeAgent;//原生信息流
    private FloatIconAdManager mVivoIconAgent;
    private SplashAdLoader mVivoSplashAgent;
    private NativeSplashAdManager mVivoNativeMAgent;//原生信息流开屏广告
    private InterstitialAdManager mVivoPlaqueAgent;//插屏广告
    private RewardVideoManager mVivoVideoAgent;//激励视频
    private BannerAdManager mVivoAgent;
    private final int RESUME = 1;

    public static String TAG = XorStringDecoder.decodeXor(new byte[]{}, 14);
    private boolean isFirstSplash = true;

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    public AdManager() {

    }

    /**
     * 超时关闭广告
     */
    public void clearTimeOutAd(AdItem item) {
        mVivoAgent.clearTimeOutAd(item);
        mVivoSplashAgent.clearTimeOutAd(item);
        mVivoNativeAgent.clearTimeOutAd(item);
        mVivoNativeMAgent.clearTimeOutAd(item);
        mVivoIconAgent.clearTimeOutAd(item);
        mVivoPlaqueAgent.removeAd(item);
        mVivoVideoAgent.removeAd(item);
    }

    /**
     * Ad type tags that match no branch are ignored, and NativeAdManager and NativeSplashAdManager
     * have no close branch here. The interstitial manager accepts two different tags.
     */
    public void closeAD(AdItem item) {
        String adTag = item.getAdType();
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 208), TAG + StringDecryptor.decrypt2(new byte[]{}, 98) + adTag + StringDecryptor.decrypt2(new byte[]{}, 96) + item.getAdInfo());
        if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 8))) {
            mVivoAgent.closeBanner(item);
        } else if (adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 189))
                || adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 246))) {
            mVivoPlaqueAgent.destroyAd(item);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 172))) {
            mVivoVideoAgent.onAdFinished(item);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 213))) {
            mVivoIconAgent.closeIconAd(item);
        }
    }

    /**
     * The native splash manager sees the event first, and the banner manager gets it only if that
     * call returns false. Both results are then discarded.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mVivoNativeMAgent.dispatchTouchEvent(ev)) {

        } else if (mVivoAgent.dispatchTouchEvent(ev)) {

        }
    }


    /**
     * Holds one pending splash request, so a later openSplash before init succeeds replaces the
     * earlier one.
     */
    private AdItem splashParam;
    /**
     * Pending load requests keyed by ad key, so a second request with the same key before init
     * replaces the first.
     */
    private Map<String, AdItem> adParamMap = new HashMap<>();

    /**
     * Always returns true. Calling it again would replace every manager, register another set of
     * lifecycle callbacks and replace the initializer callback.
     */
    public boolean init() {

        mVivoAgent = new BannerAdManager();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeSplashAdManager();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoManager();
        registerActivitylifecycleCallbacks();


        // Once the SDK is ready, load the pending splash and any ads queued before init
        final AdInitializer.InitCallback2 back = new AdInitializer.InitCallback2() {
            @Override
            public void onSuccess() {
                // The pending splash is started before any queued loads. One tag goes to
                // SplashAdLoader and any other to the native splash manager, both with no host. It
                // is then cleared so it is not started again.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getAdType(), XorStringDecoder.decodeXor(new byte[]{}, 115))) {
                        mVivoSplashAgent.loadSplash(splashParam.getAdKey(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }
                // Each queued item is passed through loadAD again and null values are skipped. The
                // map is cleared afterwards, so a later success callback does not reload them.
                for (Map.Entry<String, AdItem> entry : adParamMap.entrySet()) {
                    AdItem ad = entry.getValue();
                    if (ad != null) {
                        loadAD(ad);
                    }
                }
                adParamMap.clear();
            }
        };
        AdInitializer.getInstance().setInitCallback(back);
        return true;
    }

    /**
     * Starts initialization only if it has not yet succeeded, passing the config's secondary URL
     * with the application from AdManager2.
     */
    public void initSDK(AdConfig config) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            String url = config.getSecondaryUrl();
            AdInitializer.getInstance().init(AdManager2.getInstance5().getApplication(), url);
        }
    }

    /**
     * Returns early on null. Before init succeeds, the item is only stored in adParamMap and
     * loaded later by the success callback. For example, an item with key K that arrives early is
     * stored under K and loaded when onSuccess runs.
     */
    public void loadAD(AdItem item) {
        if (item == null) return;
        if (!AdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecryptor.decrypt2(new byte[]{}, 214), TAG + StringDecryptor.decrypt2(new byte[]{}, 253) + item.getAdType());
            adParamMap.put(item.getAdKey(), item);
            return;
        }
        String adTag = item.getAdType();
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 189), TAG + StringDecryptor.decrypt2(new byte[]{}, 178) + adTag);
        // This tag needs no manager: the item is marked loaded and notified directly.
        if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 3))) {
            item.markLoaded();
            item.notifyLoaded();
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 236))) {
            mVivoAgent.loadBanner(item);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 99))
                || adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 54))
                || adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 187))) {
            mVivoNativeAgent.loadAD(item);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 242))
                || adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 66))) {
            mVivoNativeMAgent.loadMsg(item);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 187))) {
            mVivoIconAgent.loadIconAD(item);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 193))
                || adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 109))) {
            mVivoPlaqueAgent.loadAd(item);
        } else if (adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 174))) {
            mVivoVideoAgent.loadAd(item);
        }
    }

    /**
     * The answer comes only from the reward video manager's shouldSkipAd.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.shouldSkipAd();
    }

    /**
     * Only the native and icon managers are told; the other managers get no destroy call here.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * The reward video manager is reset before the splash, native and native splash managers are
     * paused.
     */
    public void onPause() {

        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 90), TAG + XorStringDecoder.decodeXor(new byte[]{}, 127));

        mVivoVideoAgent.reset();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Mirrors onPause: the reward video manager is released before the splash and native managers
     * resume.
     */
    public void onResume() {
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 114), TAG + StringDecryptor.decrypt2(new byte[]{}, 32));
        mVivoVideoAgent.release();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * The SplashAdLoader branch reuses loadSplash, this time with the host, so the ad is loaded
     * and shown for it. Tags that match no branch are ignored.
     */
    public void openAD(AdItem item, AdHost host) {
        String adTag = item.getAdType();
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 93), TAG + StringDecryptor.decrypt2(new byte[]{}, 6) + adTag + XorStringDecoder.decodeXor(new byte[]{}, 213) + item.getAdInfo());
        if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 184))) {
            mVivoNativeMAgent.openSplash(item, host);
        } else if (adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 193))) {
            mVivoSplashAgent.loadSplash(item.getAdKey(), item, host);
        } else if (adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 108))) {
            mVivoAgent.openBanner(item, host);
        } else if (adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 66))
                || adTag.equals(XorStringDecoder.decodeXor(new byte[]{}, 154))) {
            mVivoPlaqueAgent.showAdForRequest(item, host);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 44))) {
            mVivoVideoAgent.showAd(item, host);
        } else if (adTag.equals(StringDecryptor.decrypt2(new byte[]{}, 135))) {
            mVivoIconAgent.openIconAd(item, host);
        }
    }

    /**
     * Acts only while init has not succeeded: it stores the item as the pending splash, adds one
     * parameter and starts init with the item's app id. Once init has succeeded, the call does
     * nothing, and popupTag is never read.
     */
    public void openSplash(AdItem item, String popupTag) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            splashParam = item;
            item.putParam(XorStringDecoder.decodeXor(new byte[]{}, 122), StringDecryptor.decrypt2(new byte[]{}, 20));

            AdInitializer.getInstance().init(AdManager2.getInstance5().getApplication(), item.getAppId());
        }
    }

    /**
     * Builds an AdItem from the four arguments plus two fixed entries. Before init succeeds it
     * becomes the pending splash and init starts with appId. Otherwise the channel chooses
     * SplashAdLoader or the native splash manager, so channel must be non-null on that path.
     */
    public void openSplash(String type, String appId, String posId, String channel) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 208), type);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 39), appId);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 11), posId);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 187), channel);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 29), XorStringDecoder.decodeXor(new byte[]{}, 202));
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 220), XorStringDecoder.decodeXor(new byte[]{}, 223));
        AdItem item = new AdItem(hashMap);
        if (!AdInitializer.getInstance().isInitSuccess()) {
            splashParam = item;
            AdInitializer.getInstance().init(AdManager2.getInstance5().getApplication(), appId);
            return;
        }
        if (channel.equals(XorStringDecoder.decodeXor(new byte[]{}, 119))) {
            mVivoSplashAgent.loadSplash(type, item, null);
        } else {
            // Creates the native splash manager here if init() has not run, so this branch does
            // not depend on it.
            if (mVivoNativeMAgent == null) {
                mVivoNativeMAgent = new NativeSplashAdManager();
            }
            mVivoNativeMAgent.loadMsg(item);
        }
    }


    /**
     * Registers on the application from SdkManager. Only activities equal to SdkManager's current
     * activity trigger the forwarding, so events from other activities are ignored.
     */
    private void registerActivitylifecycleCallbacks() {
        //Android自带activitylifecycle的接口方法
        SdkManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (SdkManager.getInstance().getCurrentActivity() == activity) {
                    AdManager.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkManager.getInstance().getCurrentActivity() == activity) {
                    AdManager.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkManager.getInstance().getCurrentActivity() == activity) {
                    AdManager.this.onDestroy();
                }
            }
        });

    }

}
