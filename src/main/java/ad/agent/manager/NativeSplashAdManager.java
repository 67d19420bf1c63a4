package ad.agent.manager;

import ad.embedded.view.EmbeddedAdController;
import ad.manager.AdHost;
import ad.manager.AdInfo;
import ad.manager.AdItem;
import ad.manager.AdManager;
import app.ads.model.AdClickType;

import android.view.MotionEvent;

/**
 * Splash screens made of a native ad: loads the native ad through its own native agent and shows it as a splash
 * view through the native ad proxy. The launch splash (id -1) shows as soon as it is loaded; the others when the
 * game opens them.
 */
public class NativeSplashAdManager {
    private static final String TAG = "NativeSplashAdManager";

    private final NativeAdManager nativeAgent = new NativeAdManager();
    private AdItem shownItem;

    public void loadMsg(final AdItem adItem) {
        if (adItem.getId() == -1) {
            // Registered before the load starts, so the load's end isn't missed. It removes itself
            // on that end, so it fires once.
            AdManager.getManager().loadListeners.put(adItem.getSlotKey(), new AdManager.AdLoadListener() {
                @Override
                public void onInfoLoaded(AdItem item, AdInfo info) {
                }

                @Override
                public void onLoadEnd() {
                    AdManager.getManager().loadListeners.remove(adItem.getSlotKey());
                    // Opens even after a failed load. openSplash then finds no ad data and reports
                    // the failure.
                    openSplash(adItem, null);
                }

                @Override
                public void onLoadFailed(AdItem item) {
                }
            });
        }
        nativeAgent.loadNativeAD(adItem);
    }

    public void openSplash(AdItem adItem, AdHost host) {
        AdClickType data = adItem.getAdData();
        if (data == null) {
            adItem.reportFailure(TAG, "no native splash loaded", "", "");
            return;
        }
        // Kept after the splash closes. The touch check relies on the item's state, not on this
        // field being cleared.
        shownItem = adItem;
        EmbeddedAdController.getInstance().showNatSplash(data);
    }

    public void clearTimeOutAd(AdItem adItem) {
        nativeAgent.clearTimeOutAd(adItem);
    }

    /** Whether a splash is on screen: the touch is the splash's then. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are taken only while the item's state is STATE_SHOWN.
        return shownItem != null && shownItem.getState() == AdItem.STATE_SHOWN;
    }

    public void onPause() {
        nativeAgent.onPause();
    }

    public void onResume() {
        nativeAgent.onResume();
    }
}
