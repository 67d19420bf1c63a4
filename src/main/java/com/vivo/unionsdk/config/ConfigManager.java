/*
 * Keeps a process-wide configuration store and refreshes it from Constants.CONFIG_URL no more
 * often than a stored interval allows, notifying RefreshListener callbacks on the main thread.
 * init must run first, because it creates the store, the listener list and the main-looper Handler
 * that the other methods use. requestUpdate queues a listener and decides whether to fetch, using
 * the stored package list, the interval and ChannelStore's last check time. fetchConfig then sends
 * the request with ConfigParser as the parser. Both the success and the failure path of a fetch
 * release the queued listeners, but only success saves the values and records a new check time.
 */
package com.vivo.unionsdk.config;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.CookieSync;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigManager {
    private List<RefreshListener> callbacks;
    private Handler handler;
    private ConfigStore store;
    private boolean refreshing;
    private Context appContext;
    /**
     * Fallback for the stored interval value, which is multiplied by intervalMillis: the default
     * 60 gives 60 * 60000 = 3,600,000 ms.
     */
    private static long defaultIntervalSeconds = 60L;
    private static long intervalMillis = 60000L;

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created when the holder class is first initialised, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        store = new ConfigStore(appContext);
        callbacks = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

   private ConfigManager() {
   }

    /**
     * Reads straight from the store, so it returns the last saved value or defaultValue, and it
     * throws if init has not run.
     */
    public String getConfig(String key, String defaultValue) {
        return store.getValue(key, defaultValue);
    }

    public void requestUpdate(String pkgName, RefreshListener callback) {
        LOG.i(XorStringDecoder.decode(new byte[]{}, 166), XorStringDecoder.decode(new byte[]{}, 73) + pkgName);
        // A null listener is accepted: the update still goes ahead, and nothing is queued for it.
        if (callback != null) {
            callbacks.add(callback);
        }

        String pkgNames = store.getValue(StringDecryptor.decrypt(new byte[]{}, 170), "");
        // contains is a substring test on the stored string, so a name that is only part of a
        // listed package also matches. An empty or null pkgName never matches.
        boolean needUpdate = !TextUtils.isEmpty(pkgName) && pkgNames.contains(pkgName);
        if (needUpdate) {
           LOG.i(StringDecryptor.decrypt(new byte[]{}, 98), XorStringDecoder.decode(new byte[]{}, 248));
        }

        long lastCheckTime = ChannelStore.getInstance(appContext).getLastTime();
        // Listeners are only notified, without a request, while the interval has not passed or the package is listed
        boolean skipRequest;
        try {
            // parseInt of a non-numeric stored value throws and lands in the catch, where only the
            // package match decides whether to skip.
            long interval = Integer.parseInt(store.getValue(XorStringDecoder.decode(new byte[]{}, 20), String.valueOf(defaultIntervalSeconds))) * intervalMillis;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 169), StringDecryptor.decrypt(new byte[]{}, 172) + interval);
            LOG.i(XorStringDecoder.decode(new byte[]{}, 82), StringDecryptor.decrypt(new byte[]{}, 230) + lastCheckTime);
            LOG.i(XorStringDecoder.decode(new byte[]{}, 216), XorStringDecoder.decode(new byte[]{}, 162) + System.currentTimeMillis());
            // Example: a stored 30 gives 30 * 60000 = 1,800,000 ms, so with lastCheckTime
            // 1,000,000 the request is skipped while the clock reads below 2,800,000.
            skipRequest = interval + lastCheckTime > System.currentTimeMillis() || needUpdate;
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 127), StringDecryptor.decrypt(new byte[]{}, 236) + e);
            skipRequest = needUpdate;
        }

        if (skipRequest) {
            this.postCallbacks();
            return;
        }

        // When an earlier successful check exists, listeners are answered at once with the current
        // stored values and the fetch still runs. On the first check (time 0) they wait for the
        // fetch to finish.
        if (lastCheckTime != 0L) {
            this.postCallbacks();
        }

        this.fetchConfig(pkgName);
    }

    /**
     * Runs on the main looper. Because the list is cleared after the loop, each queued listener is
     * called once, and a later post does not call the listeners this one already drained.
     */
    private void postCallbacks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshListener callback : ConfigManager.this.callbacks) {
                    callback.onConfigUpdated();
                }

                ConfigManager.this.callbacks.clear();
            }
        });
    }

    private void fetchConfig(String pkgName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(XorStringDecoder.decode(new byte[]{}, 121), StringDecryptor.decrypt(new byte[]{}, 245));
        param.put(XorStringDecoder.decode(new byte[]{}, 111), pkgName);
        param.put(StringDecryptor.decrypt(new byte[]{}, 151), StringDecryptor.decrypt(new byte[]{}, 235));
        // On API level 29 and above, one extra value is added to the request, read from a fresh
        // ConfigStore over the same context.
        if (Build.VERSION.SDK_INT >= 29) {
            ConfigStore cstore = new ConfigStore(appContext);

            String dt = cstore.getValue(XorStringDecoder.decode(new byte[]{}, 98), "");
            param.put(StringDecryptor.decrypt(new byte[]{}, 168), dt);
        }

        String mainAccount = CookieSync.getInstance(appContext).getLastAccount();
        param.put(XorStringDecoder.decode(new byte[]{}, 243), mainAccount);

        DataLoadListener dl = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A failed fetch still releases the waiting listeners but leaves the last check
                // time unchanged, so the interval keeps counting from the last successful fetch.
                LOG.i(XorStringDecoder.decode(new byte[]{}, 32), XorStringDecoder.decode(new byte[]{}, 102) + error.toString());
                dispatchCallbacks(ConfigManager.this);
                ConfigManager.setRefreshing(ConfigManager.this, false);
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                Object data = result.getData();
                Map<String,String> config = (Map<String,String>)data;
                // A null map skips saving, but the listeners are still called and the check time
                // is still recorded.
                if (config != null) {
                    getStore(ConfigManager.this).saveConfig(config);
                }

                dispatchCallbacks(ConfigManager.this);
                ChannelStore.getInstance(getAppContext(ConfigManager.this)).setLastTime(System.currentTimeMillis());
                setRefreshing(ConfigManager.this, false);
            }

        };
        DataParser dp = new ConfigParser(appContext);
        DataLoader.requestData(Constants.CONFIG_URL, param, dl, dp);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setRefreshing(ConfigManager manager, boolean z) {
        manager.refreshing = z;
        return z;
    }

    public static void dispatchCallbacks(ConfigManager manager) {
        manager.postCallbacks();
    }

    public static ConfigStore getStore(ConfigManager manager) {
        return manager.store;
    }

    public static Context getAppContext(ConfigManager manager) {
        return manager.appContext;
    }

    /**
     * Hands out the live listener list itself, not a copy.
     */
    public static List getCallbacks(ConfigManager manager) {
        return manager.callbacks;
    }
    public interface RefreshListener {
        void onConfigUpdated();
    }
}
