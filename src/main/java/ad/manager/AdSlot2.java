/*
 * Binds at most one AdItem to an ad slot and relays slot events to a single AdSlotListener. start
 * runs only once per instance and reports through onResult whether a request is bound. loadAd and
 * bindRequest bind a request only while none is held. release unregisters the slot from
 * NativeAdManager, sets the item's bind state back to 0, and clears both the request and the
 * listener, so any later notification reaches no one.
 */
package ad.manager;

import com.belviren.NativeBridge;

public class AdSlot2 {
    /**
     * Holds the raw key; getAdKey returns it after NativeBridge.transform.
     */
    public String adKey = "";
    // 当前绑定的请求对象
    public AdItem request = null;
    // 事件监听器
    public AdSlotListener listener = null;
    /**
     * Starts at -1 and is never assigned elsewhere in this class.
     */
    public int state = -1;
    public boolean started = false;

    public interface AdSlotListener {
        void onLoaded();
        void onShow();
        void onResult(boolean success);
        void onClicked();
        void onClosed();
        void onClose();
        void onInfoReady(AdInfo info);
        void onInfoFailed(AdInfo info);
    }

    /**
     * Later calls return at once, even after release, because started is never reset. onLoaded
     * fires only if this call binds the given request, while onResult(true) can also come from a
     * request that loadAd bound earlier.
     */
    public void start(AdItem request) {
        if (started) return;
        started = true;
        if (request != null && this.request == null) {
            bindRequest(request);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            listener.onResult(this.request != null);
        }
    }

    public void loadAd(AdItem request) {
        if (this.request != null || request == null) {
            return;
        }
        bindRequest(request);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * Stamps the item with the transformed key, the raw adKey and bind state 1. release sets that
     * state back to 0. The argument must be non-null when nothing is bound, because it is
     * dereferenced.
     */
    public void bindRequest(AdItem request) {
        if (this.request == null) {
            this.request = request;
            request.setResolvedKey(getAdKey());
            request.setAdKey(adKey);
            request.setBindState(1);
        }
    }

    public void handleClick() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    /**
     * onClose must fire before destroy, since release sets the listener to null and the callback
     * would otherwise be lost.
     */
    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        destroy();
    }

    public void destroy() {
        release();
    }

    public void release() {
        NativeAdManager.getInstance().removeAdSlot(this);
        if (request != null) {
            request.setBindState(0);
        }
        request = null;
        listener = null;
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void onInfoLoaded(AdInfo info) {
        if (listener != null) {
            listener.onInfoReady(info);
        }
    }

    /**
     * Forwards to the listener's onInfoFailed callback.
     */
    public void onInfoUpdated(AdInfo info) {
        if (listener != null) {
            listener.onInfoFailed(info);
        }
    }

    public AdItem getRequest() {
        return request;
    }

    public String getAdKey() {
        return NativeBridge.transform(adKey);
    }

    public int getState() {
        return state;
    }
}
