package sdk.event.dispatch;

import analytics.events.PayChannelRegistry;
import app.cache.store.ConfigCallback;
import app.cache.store.ResultCallback;
import app.config.loader.LogUtils;
import app.lifecycle.bridge.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Hands the key-behaviour events on: the event counter sees each one, then the callbacks registered under the
// event's name get each of its values. The config listeners hear the app's config result once it is known.
public class CallbackHub {
    private static final String TAG = "CallbackHub";
    /**
     * Created on first use; the lock makes concurrent first calls share one instance.
     */
    private static CallbackHub instance;

    /**
     * Map guarded by this; each list is copy-on-write, so dispatch can walk it unlocked while
     * registrations go on.
     */
    private final Map<String, List<ResultCallback>> callbacks = new HashMap<>();
    private final List<ConfigCallback> configListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the SdkManager result arrives; read and written under this.
     */
    private String configResult;
    private boolean initialized;

    public static synchronized CallbackHub getInstance() {
        if (instance == null) {
            instance = new CallbackHub();
        }
        return instance;
    }

    public synchronized void registerCallback(String eventName, ResultCallback callback) {
        List<ResultCallback> list = callbacks.get(eventName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(eventName, list);
        }
        // Duplicates are kept: a callback registered twice under one name hears each value twice.
        list.add(callback);
    }

    // A listener added after the config result came gets it at once
    public void addListener(ConfigCallback callback) {
        // Added before the result is read, so a result that lands in between still reaches this
        // listener.
        configListeners.add(callback);
        String result;
        synchronized (this) {
            result = configResult;
        }
        if (result != null) {
            // Runs on the thread that adds the listener.
            callback.onResult(result);
        }
    }

    public void dispatchToHandlers(String eventName, HashMap<String, String> params) {
        // The event counter sees every event, even one with null params or no callbacks.
        PayChannelRegistry.getInstance().dispatchEvent(eventName, params);
        List<ResultCallback> list;
        synchronized (this) {
            list = callbacks.get(eventName);
        }
        if (list == null || params == null) {
            return;
        }
        // Each callback gets every pair before the next callback starts.
        for (ResultCallback callback : list) {
            // Copied for each callback, so a callback that changes params does not break this
            // loop; later callbacks see the change.
            for (Map.Entry<String, String> entry : new ArrayList<>(params.entrySet())) {
                callback.onCallBack(entry.getKey(), entry.getValue());
            }
        }
    }

    // Waits for the app's config result (0 found, 1 none) and tells the config listeners
    public void initSafely() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            // Set before registering, so a later call does not retry a registration that threw.
            initialized = true;
        }
        try {
            SdkManager.getInstance().addResultCallback(new SdkManager.ResultCallback() {
                @Override
                public void onResult(int resultCode) {
                    // Passed on as text, so code 0 arrives as "0".
                    String result = String.valueOf(resultCode);
                    synchronized (CallbackHub.this) {
                        configResult = result;
                    }
                    // Listeners run outside the lock, on whatever thread SdkManager calls back on.
                    for (ConfigCallback listener : configListeners) {
                        listener.onResult(result);
                    }
                }
            });
        } catch (Throwable t) {
            // Errors are caught too; configResult then stays null, so no listener ever hears a
            // result.
            LogUtils.logThrowable(TAG, "init", t);
        }
    }
}
