/*
 * Loads a full-screen splash ad through the vivo unified splash SDK and places its view either
 * into layouts obtained from AdManager2 or into a caller-supplied AdHost. loadSplash may hold back
 * the first fetch so that it starts no sooner than three seconds after AdInitializer's recorded
 * init time. fetchSplashAD builds the request and registers a listener. Each callback sends events
 * to the static AdItem.reportAdEvent when the item is null or has id -1, and otherwise to the
 * item's own methods. Ready views for identified items are kept by id for openSplash, and closeAd
 * drops them and clears a layout.
 */
package ad.agent.manager;

import app.ad.scan.AdInitializer;
import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.config.loader.DeviceUtils;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;
import app.launch.config.LaunchConfig;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdLoader {

    private static final String TAG = null;

    /**
     * Only the first loadSplash call on this instance can be delayed; every later call fetches at
     * once.
     */
    private boolean isFirstTime = true;
    /**
     * View for the case with no item or id -1; openAd adds it to a layout whenever the item or
     * host is null, and closeAd sets it back to null.
     */
    private View mAdView;
    /**
     * Replaced on every fetch, so only the most recent SDK request is referenced here.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

    /**
     * Ready views keyed by AdItem id: filled in onAdReady, read by openSplash, removed in closeAd;
     * a second ready ad for the same id overwrites the earlier view.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    public void loadSplash(final String adId, final AdItem adItem, final AdHost host) {
        if (isFirstTime) {
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 169), XorStringDecoder.decodeXor(new byte[]{}, 123));
            isFirstTime = false;
            // Example: init 1200 ms ago gives init2start 1200, so the fetch is posted with a 1800
            // ms delay and starts at the three-second mark; a difference of zero or less, or of
            // 3000 or more, fetches immediately.
            long init2start = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // wait until three seconds have passed since initialization
            if (init2start < 3000 && init2start > 0) {
                ThreadUtils3.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 195), XorStringDecoder.decodeXor(new byte[]{}, 246));
                        // The current activity is looked up when the delayed task runs, not when
                        // loadSplash was called.
                        fetchSplashAD(SdkManager.getInstance().getCurrentActivity(), adId, adItem, host);
                    }
                }, 3000 - init2start);
                // Returning here keeps the fetch from also starting immediately below.
                return;
            }
        }
        fetchSplashAD(SdkManager.getInstance().getCurrentActivity(), adId, adItem, host);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Shows the view stored for this item's id without removing it; if onAdReady never stored one,
     * or closeAd already removed it, an error is reported on the item instead.
     */
    public void openSplash(AdItem adItem, AdHost host) {
        View adView = mAdViewArray.get(adItem.getId());
        if (adView != null) {
            openAd(adView, adItem, host);
        } else {
            //show failed
            adItem.reportError(XorStringDecoder.decodeXor(new byte[]{}, 67),
                    XorStringDecoder.decodeXor(new byte[]{}, 136), "", "");
        }
    }

    public void clearTimeOutAd(AdItem adItem) {

    }

    private void fetchSplashAD(final Activity context, final String adId, final AdItem adItem, final AdHost host) {
        // With no usable item, a default launch splash view is added to a shared layout while the
        // SDK request is pending.
        if (adItem == null || adItem.getId() == -1) {
            View splashView = LaunchConfig.getLaunchFactory().createSplashView(context, LaunchConfig.getLaunchFactory().getDefaultOption());
            AdManager2.getInstance().getLayout(StringDecryptor.decrypt2(new byte[]{}, 73)).addView(splashView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 99),
                XorStringDecoder.decodeXor(new byte[]{}, 177) + (adItem == null ? null : adItem.getId()));
        // The SDK is given a 3000 ms fetch timeout; failures arrive through onAdFailed.
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setFetchTimeout(3000);
        // The orientation value passed to the builder depends only on DeviceUtils.isTablet.
        boolean isPad = DeviceUtils.isTablet(context);
        if (!isPad) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }

        vivoSplashAd = new UnifiedVivoSplashAd(context, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 229),
                        StringDecryptor.decrypt2(new byte[]{}, 13) + vivoAdError.getCode() + XorStringDecoder.decodeXor(new byte[]{}, 210) + vivoAdError.getMsg());// 失败信息
                if (adItem == null || adItem.getId() == -1) {
                    AdItem.reportAdEvent(XorStringDecoder.decodeXor(new byte[]{}, 191),
                            AdItem.AdEventNames.EVENT_FAIL, adId);
                } else {
                    adItem.onFailed(StringDecryptor.decrypt2(new byte[]{}, 124), "",
                            vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
                // Failure also runs closeAd, so any stored view for the item is dropped and the
                // layout is cleared.
                closeAd(adId, adItem);
            }

            @Override
            public void onAdReady(View view) {
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 127),
                        StringDecryptor.decrypt2(new byte[]{}, 243));
                // Without an item, the view goes into mAdView and is shown with a null host, so
                // openAd takes its layout branch; with an item, it is stored by id, onReady fires,
                // and it is handed to the host.
                if (adItem == null || adItem.getId() == -1) {
                    mAdView = view;
                    AdItem.reportAdEvent(XorStringDecoder.decodeXor(new byte[]{}, 95),
                            AdItem.AdEventNames.EVENT_READY, adId);
                    openAd(mAdView, adItem, null);
                } else {
                    mAdViewArray.put(adItem.getId(), view);
                    adItem.onReady();
                    openAd(view, adItem, host);
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 236),
                        StringDecryptor.decrypt2(new byte[]{}, 120));
                if (adItem == null || adItem.getId() == -1) {
                    AdItem.reportAdEvent(StringDecryptor.decrypt2(new byte[]{}, 250),
                            AdItem.AdEventNames.EVENT_SHOW, adId);
                } else {
                    adItem.onShow();
                }
            }

            @Override
            public void onAdSkip() {
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 163),
                        XorStringDecoder.decodeXor(new byte[]{}, 81));
                // Skip and time-over are handled alike: unidentified ads report CLOSE then
                // DISMISS, items get onSkipped, and both then close.
                if (adItem == null || adItem.getId() == -1) {
                    AdItem.reportAdEvent(XorStringDecoder.decodeXor(new byte[]{}, 134),
                            AdItem.AdEventNames.EVENT_CLOSE, adId);
                    AdItem.reportAdEvent(XorStringDecoder.decodeXor(new byte[]{}, 45),
                            AdItem.AdEventNames.EVENT_DISMISS, adId);
                } else {
                    adItem.onSkipped();
                }
                closeAd(adId, adItem);
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 86),
                        StringDecryptor.decrypt2(new byte[]{}, 138));
                if (adItem == null || adItem.getId() == -1) {
                    AdItem.reportAdEvent(StringDecryptor.decrypt2(new byte[]{}, 9),
                            AdItem.AdEventNames.EVENT_CLOSE, adId);
                    AdItem.reportAdEvent(StringDecryptor.decrypt2(new byte[]{}, 201),
                            AdItem.AdEventNames.EVENT_DISMISS, adId);
                } else {
                    adItem.onSkipped();
                }
                closeAd(adId, adItem);
            }

            @Override
            public void onAdClick() {
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 228),
                        XorStringDecoder.decodeXor(new byte[]{}, 252));
                if (adItem == null || adItem.getId() == -1) {
                    AdItem.reportAdEvent(StringDecryptor.decrypt2(new byte[]{}, 169),
                            AdItem.AdEventNames.EVENT_CLICK, adId);
                } else {
                    adItem.onClick();
                }
            }
        }, builder.build());


        // Starts the request; every outcome comes back through the listener registered above.
        vivoSplashAd.loadAd();
    }


    /**
     * Clears a layout first, then either adds mAdView (not the adView argument) to a layout when
     * the item or host is null, or passes adView to the host.
     */
    private void openAd(View adView, AdItem adItem, AdHost host) {
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 213),
                XorStringDecoder.decodeXor(new byte[]{}, 169) + (adItem == null ? null : adItem.getId()));
        //clear layout
        AdManager2.getInstance().getLayout(XorStringDecoder.decodeXor(new byte[]{}, 232)).removeAllViews();
        if (adItem == null || host == null) {//非单独广告位
            if (mAdView != null) {
                // ViewGroup.addView throws if the view already has a parent; that exception is
                // caught and printed rather than propagated.
                try {
                    AdManager2.getInstance().getLayout(StringDecryptor.decrypt2(new byte[]{}, 128)).addView(mAdView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when a layout display was requested but no unidentified view is held,
                // for example after closeAd cleared it.
                LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 248),
                        StringDecryptor.decrypt2(new byte[]{}, 82));
            }
        } else {
            host.addADView(adView, XorStringDecoder.decodeXor(new byte[]{}, 164));
        }
    }

    /**
     * Ends an ad: unidentified ads report EVENT_MISSING, while identified items lose their stored
     * view and are reset.
     */
    private void closeAd(String adId, AdItem adItem) {
        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 116), StringDecryptor.decrypt2(new byte[]{}, 117));
        if (adItem == null || adItem.getId() == -1) {
            AdItem.reportAdEvent(XorStringDecoder.decodeXor(new byte[]{}, 82),
                    AdItem.AdEventNames.EVENT_MISSING, adId);
        } else {
            mAdView = mAdViewArray.get(adItem.getId());
            mAdViewArray.remove(adItem.getId());
            adItem.reset();
        }
        // Clearing the layout and nulling mAdView means a later openAd without a host logs instead
        // of re-adding a closed view.
        AdManager2.getInstance().getLayout(XorStringDecoder.decodeXor(new byte[]{}, 113)).removeAllViews();
        mAdView = null;
    }

}
