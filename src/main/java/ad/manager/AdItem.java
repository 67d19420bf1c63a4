package ad.manager;

import app.ads.model.AdClickType;
import app.config.loader.LogUtils;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ad request of the game: its parameters (type, position, app id, how it opens ...), the state it has reached
 * and what its ad reported. The agents report to it under the names that each of them uses; every event also goes
 * to the listeners that the game registered in {@link AdManager} for the item's slot.
 */
public class AdItem {
    public static final String TAG = "AdItem";

    /** Parameter names of a request. */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "adType";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_NAME = "name";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SUB_CODE = "subCode";
    public static final String KEY_RENDER_TYPE = "renderType";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_AD_STYLE = "adStyle";
    public static final String KEY_TEMPLATE = "templateType";
    public static final String KEY_LAYOUT = "layoutType";
    public static final String KEY_POSITION = "position";
    public static final String KEY_NETWORK = "networkState";
    public static final String KEY_DEVICE_ID = "deviceId";

    public static final int TYPE_PRIMARY = 1;

    /** States of a request, in the order an ad goes through them. */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_FAILED = -1;

    public interface CloseListener {
        void onClosed();
    }

    public enum AdEventNames {
        EVENT_FAIL, EVENT_READY, EVENT_SHOW, EVENT_CLOSE, EVENT_DISMISS, EVENT_CLICK, EVENT_MISSING,
        CLOSE, HIDE, COMPLETE, BIND_ERROR, LOAD_ERROR
    }

    public enum Event {
        LOAD_FAILED
    }

    /**
     * Holds the latest request for each id: a later request with the same id replaces the earlier
     * one. Every access locks on the array itself.
     */
    private static final SparseArray<AdItem> ITEMS = new SparseArray<>();

    private final HashMap<String, String> params;
    private final List<AdItem> subItems = new ArrayList<>();
    private String adKey;
    private String resolvedKey;
    private int bindState;
    private CloseListener closeCallback;
    private AdClickType adData;
    private int state = STATE_NONE;
    private long loadTime;
    private int clickCount;
    private boolean rewarded;
    private String errorCode = "";
    private String errorMsg = "";

    public AdItem(HashMap<String, String> params) {
        // A null map becomes an empty one, so lookups never meet null and every missing value
        // reads as "".
        this.params = params != null ? params : new HashMap<String, String>();
        int id = getId();
        // Only a non-negative id is kept. A missing or non-numeric id parses to -1, so that item
        // stays out of ITEMS and findById never returns it.
        if (id >= 0) {
            synchronized (ITEMS) {
                ITEMS.put(id, this);
            }
        }
    }

    /** The latest request made with this id, or null. */
    public static AdItem findById(int id) {
        synchronized (ITEMS) {
            return ITEMS.get(id);
        }
    }

    /** All requests made so far, the latest of each id. */
    public static List<AdItem> getItems() {
        // The copy is taken under the lock, so callers can iterate it while new requests register.
        List<AdItem> items = new ArrayList<>();
        synchronized (ITEMS) {
            for (int i = 0; i < ITEMS.size(); i++) {
                items.add(ITEMS.valueAt(i));
            }
        }
        return items;
    }

    // ---- events of ads that have no request (the launch splash) ----

    public static void reportAdEvent(String key, AdEventNames event, String adId) {
        // These only log; they reach neither the hub nor any listener.
        LogUtils.logDebug(TAG, event + " " + key + " " + adId);
    }

    public static void reportEvent(String key, AdEventNames event, HashMap<String, String> params) {
        LogUtils.logDebug(TAG, event + " " + key + " " + params);
    }

    public static void sendEvent(String key, AdEventNames event, String itemKey) {
        LogUtils.logDebug(TAG, event + " " + key + " " + itemKey);
    }

    public static void reportLog(String key, Event event, String deviceId) {
        LogUtils.logDebug(TAG, event + " " + key + " " + deviceId);
    }

    // ---- parameters ----

    public String getParam(String key) {
        String value = params.get(key);
        // An absent key and a key mapped to null both read as "", never null.
        return value != null ? value : "";
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putConfig(String key, String value) {
        putParam(key, value);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public String getItemValue(String key) {
        return getParam(key);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String resolveName(String key) {
        return getParam(key);
    }

    public String lookup(String key) {
        return getParam(key);
    }

    public String eventKey(String key) {
        return getParam(key);
    }

    public int getIntValue(String key) {
        try {
            // Surrounding spaces are trimmed, so " 7 " gives 7. Both "" and "7a" give -1, which
            // callers cannot tell apart from a stored -1.
            return Integer.parseInt(getParam(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getMetaValue(String key) {
        return getIntValue(key);
    }

    public HashMap<String, String> getEventParams() {
        // This is a copy, so changes to the returned map do not reach the request.
        return new HashMap<>(params);
    }

    public String getAdInfo() {
        return params.toString();
    }

    public int getId() {
        return getIntValue(KEY_ID);
    }

    public int getAdId() {
        return getId();
    }

    public int getNativeAdId() {
        return getId();
    }

    public int getSlotId() {
        return getId();
    }

    public int getItemId() {
        return getId();
    }

    public String getAdType() {
        return getParam(KEY_TYPE);
    }

    public String getPosId() {
        return getParam(KEY_POS_ID);
    }

    /** The position that the SDK is asked for: the slot's key once a slot is bound, else the position id. */
    public String getAdKey() {
        // setAdKey(null) makes this fall back to the position id again.
        return adKey != null ? adKey : getPosId();
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setResolvedKey(String resolvedKey) {
        this.resolvedKey = resolvedKey;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getChannel() {
        return getParam(KEY_CHANNEL);
    }

    /** The game's name of the position (the placement that the game opens and closes). */
    public String getName() {
        return getParam(KEY_NAME);
    }

    public String getAdName() {
        return getName();
    }

    public String getPositionName() {
        return getName();
    }

    public String getSlotKey() {
        return getName();
    }

    public String getKey() {
        return getName();
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getSubCode() {
        return getIntValue(KEY_SUB_CODE);
    }

    public String getRenderType() {
        return getParam(KEY_RENDER_TYPE);
    }

    public int getAdStyle() {
        return getIntValue(KEY_AD_STYLE);
    }

    public int getTemplateType() {
        return getIntValue(KEY_TEMPLATE);
    }

    public int getLayoutType() {
        return getIntValue(KEY_LAYOUT);
    }

    /** Where on the screen the ad's close button goes. */
    public String getPosition() {
        return getParam(KEY_POSITION);
    }

    public String getPlacement() {
        return getParam(KEY_PLACEMENT);
    }

    /** -1 when the request was made without a network. */
    public int getNetworkState() {
        // An absent value reads as 0 rather than -1. A value that is present but not a number
        // still reads as -1.
        return TextUtils.isEmpty(getParam(KEY_NETWORK)) ? 0 : getIntValue(KEY_NETWORK);
    }

    public int getNetworkType() {
        return getNetworkState();
    }

    public String getDeviceId() {
        return getParam(KEY_DEVICE_ID);
    }

    // ---- state ----

    public int getState() {
        return state;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getClickCount() {
        return clickCount;
    }

    /** Whether the ad granted its reward (a reward video played to its end). */
    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded() {
        rewarded = true;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /** The native ad data that the request was filled with, or null. */
    public AdClickType getAdData() {
        return adData;
    }

    public void setCloseCallback(CloseListener closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void removeSubItem(AdItem item) {
        subItems.remove(item);
    }

    public List<AdItem> getSubItems() {
        // This is the live list, not a copy.
        return subItems;
    }

    public void markLoaded() {
        state = STATE_LOADED;
        loadTime = System.currentTimeMillis();
        errorCode = "";
        errorMsg = "";
    }

    public void notifyLoaded() {
        // markLoaded is skipped when the request is already loaded, so loadTime keeps the time of
        // the first load.
        if (state != STATE_LOADED) {
            markLoaded();
        }
        LogUtils.logDebug(TAG, "loaded " + getAdInfo());
        // The hub is told by slot key, which is the request's name.
        AdManager.getManager().notifyLoadEnd(getSlotKey());
    }

    public void notifyLoaded(AdClickType data) {
        // The data is set before the hub is told, so getAdData already returns it by then.
        this.adData = data;
        markLoaded();
        notifyLoaded();
    }

    /** The SDK answered the load: it no longer counts as pending. */
    public void cancelTimeout() {
        // Only loadTime moves and the state stays. NativeAdManager measures expiry from loadTime,
        // so this restarts that clock.
        loadTime = System.currentTimeMillis();
    }

    public void reportLoaded() {
        markLoaded();
        notifyLoaded();
    }

    public void onReady() {
        state = STATE_READY;
        // A loadTime set by an earlier load is kept; only a ready state with no load behind it
        // gets a time now.
        if (loadTime == 0) {
            loadTime = System.currentTimeMillis();
        }
    }

    public void reportReady() {
        onReady();
    }

    public void onShow() {
        state = STATE_SHOWN;
        AdManager.getManager().onAdShown(this);
    }

    public void onAdShow() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    public void reportImpression() {
        // An impression that arrives after a show does not tell the hub a second time.
        if (state != STATE_SHOWN) {
            onShow();
        }
    }

    public void onClick() {
        // Every click is counted and reaches the hub; repeated clicks are not filtered.
        clickCount++;
        AdManager.getManager().onAdClicked(this);
    }

    public void onAdClick() {
        onClick();
    }

    public void reportClick() {
        onClick();
    }

    /** The ad went away: the close listener and the game's listener hear of it once. */
    public void onAdClosed() {
        // Close, skip and native close all end here. Only the first report gets through, so later
        // ones do nothing.
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        // The listener is cleared before it runs, so a close that it triggers cannot call it
        // again.
        CloseListener listener = closeCallback;
        closeCallback = null;
        if (listener != null) {
            listener.onClosed();
        }
        AdManager.getManager().onAdClosed(this);
    }

    public void onSkipped() {
        onAdClosed();
    }

    public void reportClose() {
        onAdClosed();
    }

    public void reportNativeClose() {
        onAdClosed();
    }

    public void onFailed(String code, String msg) {
        onFailed(code, msg, "", "");
    }

    /** A failure of the request: the agent's code and message, then the SDK's own code and message. */
    public void onFailed(String code, String msg, String sdkCode, String sdkMsg) {
        state = STATE_FAILED;
        // The SDK's own code and message win when they are given. The agent's are used only where
        // the SDK's are empty.
        errorCode = !TextUtils.isEmpty(sdkCode) ? sdkCode : code;
        errorMsg = !TextUtils.isEmpty(sdkMsg) ? sdkMsg : msg;
        LogUtils.logDebug(TAG, "failed " + getId() + " " + code + " " + msg + " " + sdkCode + " " + sdkMsg);
        AdManager.getManager().onAdLoad(this);
    }

    public void report(String code, String msg, String sdkCode, String sdkMsg) {
        onFailed(code, msg, sdkCode, sdkMsg);
    }

    public void reportError(String code, String msg, String sdkCode, String sdkMsg) {
        onFailed(code, msg, sdkCode, sdkMsg);
    }

    public void reportFailure(String code, String msg, String sdkCode, String sdkMsg) {
        onFailed(code, msg, sdkCode, sdkMsg);
    }

    public void reportEmpty(String code, String msg) {
        onFailed(code, msg);
    }

    public void reportLoadError(String code, String msg) {
        onFailed(code, msg);
    }

    public void reportShowError(String code, String msg) {
        onFailed(code, msg);
    }

    public void openBrowser(String code, String msg) {
        onFailed(code, msg);
    }

    public void reportStat(String key, String value, String code, String msg) {
        LogUtils.logDebug(TAG, "stat " + getId() + " " + key + " " + value + " " + code + " " + msg);
    }

    public void recordStep(String step, String value) {
        LogUtils.logDebug(TAG, "step " + getId() + " " + step + " " + value);
    }

    public void record(String step, String value) {
        recordStep(step, value);
    }

    public void trackStep(String step, String value) {
        recordStep(step, value);
    }

    public void logItem(String key, String value) {
        recordStep(key, value);
    }

    /** Before a view shows the ad: earlier failures no longer count. */
    public void prepare() {
        errorCode = "";
        errorMsg = "";
    }

    public void start() {
        // A failed, loaded, ready or shown request keeps its state; only a fresh or closed one
        // becomes ready.
        if (state == STATE_CLOSED || state == STATE_NONE) {
            state = STATE_READY;
        }
    }

    /** The request may be loaded again: its ad is dropped. */
    public void reset() {
        // clickCount, the error fields, the close callback, adKey and subItems all survive a
        // reset.
        state = STATE_NONE;
        adData = null;
        loadTime = 0;
        rewarded = false;
    }

    /** The ad's data is let go once its view closed. */
    public void release() {
        // Unlike reset, this leaves state and loadTime as they are.
        adData = null;
    }
}
