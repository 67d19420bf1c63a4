package ad.manager;

import app.config.loader.LogUtils;

/**
 * Drops native ads that were loaded but not shown in time, so that the game's next open loads a fresh one.
 */
public class NativeAdManager {
    private static final String TAG = "NativeAdManager";
    /** How long a loaded, unshown native ad may wait. */
    public static final long EXPIRY_MILLIS = 30 * 60 * 1000L;

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public void checkExpiry() {
        long now = System.currentTimeMillis();
        for (AdItem item : AdItem.getItems()) {
            boolean waiting = item.getState() == AdItem.STATE_LOADED || item.getState() == AdItem.STATE_READY;
            // Only items that hold ad data and are loaded or ready can expire. Shown, closed and
            // failed items are left alone.
            if (waiting && item.getAdData() != null && now - item.getLoadTime() > EXPIRY_MILLIS) {
                LogUtils.logDebug(TAG, "expired " + item.getAdInfo());
                // The agents are told before reset drops the item's data.
                ad.agent.manager.AdManager.getInstance().clearTimeOutAd(item);
                item.reset();
            }
        }
    }
}
