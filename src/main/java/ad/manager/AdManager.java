/*
 * Routes ad lifecycle events to listeners held in three maps: load listeners by slot key, click
 * listeners by slot key, and click listeners by integer slot id. Each event method looks up the
 * listener for the given AdItem and forwards the call only when one is found, so items with no
 * registration are ignored without error. For click events, a listener stored by id is chosen over
 * one stored by key. showAd fires onLoadStart and then removes only the id-keyed entry. getManager
 * returns the instance from the shared SingletonBase registry.
 */
package ad.manager;

import app.config.loader.LogUtils;
import app.singleton.SingletonBase;
import app.ads.model.AdClickType;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.util.HashMap;

public class AdManager extends SingletonBase {
    /**
     * Keyed by AdItem.getSlotKey(); getLoadListener and notifyLoadEnd read from it.
     */
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap<String, AdLoadListener>();
    public final HashMap<String, AdClickListener> clickListeners = new HashMap<String, AdClickListener>();
    /**
     * Keyed by AdItem.getSlotId(). getClickListener checks it before clickListeners, and
     * removeClickListener changes only this map.
     */
    public final HashMap<Integer, AdClickListener> clickListenersById = new HashMap<Integer, AdClickListener>();

    public interface AdClickListener {
        void onInfoReady(AdItem adItem, AdInfo adInfo);

        void onClicked(AdItem adItem);

        void onLoadStart(AdItem adItem);

        void onClosed(AdItem adItem);

        void onShown(AdItem adItem);
    }

    public static AdManager getManager() {
        return (AdManager) SingletonBase.getInstance(AdManager.class);
    }

    /**
     * Returns null for a null item or an empty slot key. A listener stored under an empty key
     * therefore cannot be reached here, although notifyLoadEnd can reach it by key directly.
     */
    public final AdLoadListener getLoadListener(AdItem item) {
        if (item != null && !TextUtils.isEmpty(item.getSlotKey())) {
            return loadListeners.get(item.getSlotKey());
        }
        return null;
    }

    /**
     * Logs before the lookup, so the first message appears even when no listener is found.
     */
    public void onAdShown(AdItem item) {
        AdClickListener listener = getClickListener(item);
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 3),
                StringDecryptor.decrypt(new byte[]{}, 14));
        if (listener != null) {
            LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 215),
                    XorStringDecoder.decodeXor(new byte[]{}, 6));
            listener.onShown(item);
        }
    }

    /**
     * Logs the number of key-based click listeners, then fires onLoadStart and drops the id-keyed
     * entry for this slot id. For example, if slot id 7 has an id listener and the slot key also
     * has a key listener, the first call uses the id listener and a second call falls back to the
     * key listener. Key-based entries are never removed here, so that listener fires again on
     * every later call.
     */
    public void showAd(AdItem item) {
        String message = XorStringDecoder.decodeXor(new byte[]{}, 189) + clickListeners.size();
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 21), message);
        AdClickListener listener = getClickListener(item);
        if (listener != null) {
            LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 204),
                    StringDecryptor.decrypt(new byte[]{}, 100));
            listener.onLoadStart(item);
            removeClickListener(item);
        }
    }

    public void onAdClicked(AdItem item) {
        AdClickListener listener = getClickListener(item);
        if (listener != null) {
            listener.onClicked(item);
        }
    }

    public void onAdClosed(AdItem item) {
        AdClickListener listener = getClickListener(item);
        if (listener != null) {
            listener.onClosed(item);
        }
    }

    /**
     * Goes to the load listener, whereas onAdInfoLoaded goes to the click listener's onInfoReady.
     */
    public void notifyAdInfoLoaded(AdItem item, AdInfo info) {
        AdLoadListener listener = getLoadListener(item);
        if (listener != null) {
            listener.onInfoLoaded(item, info);
        }
    }

    /**
     * Forwards to the load listener's onLoadFailed callback.
     */
    public void onAdLoad(AdItem item) {
        AdLoadListener listener = getLoadListener(item);
        if (listener != null) {
            listener.onLoadFailed(item);
        }
    }

    public void onAdInfoLoaded(AdItem item, AdInfo info) {
        AdClickListener listener = getClickListener(item);
        if (listener != null) {
            listener.onInfoReady(item, info);
        }
    }

    /**
     * Uses the raw key with no empty check, unlike the AdItem-based lookups.
     */
    public void notifyLoadEnd(String key) {
        AdLoadListener listener = loadListeners.get(key);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    /**
     * Delegates the lookup to AdConfigManager without any caching.
     */
    public AdClickType findSlot(String slotId) {
        return AdConfigManager.getInstance().findSlot(slotId);
    }

    /**
     * Example: if an item has slot id 3 and slot key "k", and both maps hold entries for it, the
     * id entry is returned. If id 3 is absent and the key is empty or the key map is empty, the
     * result is null.
     */
    public final AdClickListener getClickListener(AdItem item) {
        if (item == null) {
            return null;
        }
        // Listeners registered by id take precedence over those registered by key
        if (clickListenersById.size() > 0 && clickListenersById.containsKey(Integer.valueOf(item.getSlotId()))) {
            return clickListenersById.get(Integer.valueOf(item.getSlotId()));
        }
        if (clickListeners.size() <= 0 || TextUtils.isEmpty(item.getSlotKey())) {
            return null;
        }
        return clickListeners.get(item.getSlotKey());
    }

    /**
     * Does nothing for a null item or an empty id map, and removing an id that is not present also
     * leaves the map unchanged.
     */
    public final void removeClickListener(AdItem item) {
        if (item == null || clickListenersById.size() <= 0) {
            return;
        }
        clickListenersById.remove(Integer.valueOf(item.getSlotId()));
    }

    public interface AdLoadListener {
        void onInfoLoaded(AdItem adItem, AdInfo adInfo);

        void onLoadEnd();

        void onLoadFailed(AdItem adItem);
    }
}
