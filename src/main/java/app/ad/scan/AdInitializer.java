package app.ad.scan;

import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;

import android.app.Application;
import android.text.TextUtils;

/**
 * Starts the ad SDK once with the app's media id. The time of the start is kept, because the first requests wait
 * until the SDK has run for a while; the callback hears when the start succeeded. Without a media id the SDK does
 * not start.
 */
public class AdInitializer {
    private static final String TAG = "AdInitializer";
    private static final AdInitializer INSTANCE = new AdInitializer();

    public interface InitCallback2 {
        void onSuccess();
    }

    private boolean initSuccess;
    private long initTime;
    private InitCallback2 initCallback;

    public static AdInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    /**
     * Only one callback is held, and a new one replaces the old.
     */
    public void setInitCallback(InitCallback2 callback) {
        this.initCallback = callback;
    }

    public void init(Application app, String mediaId) {
        // Only the first start with both an app and a media id sets the time. Later calls keep it.
        if (initSuccess) {
            return;
        }
        if (app == null || TextUtils.isEmpty(mediaId)) {
            LogUtils.logDebug(TAG, "ad sdk not started: no app or media id");
            return;
        }
        // Epoch milliseconds. It stays 0 until a start succeeds.
        this.initTime = System.currentTimeMillis();
        this.initSuccess = true;
        LogUtils.logDebug(TAG, "ad sdk started with " + mediaId);
        // The field is read when the posted task runs, so whatever callback is set by then is the
        // one that hears it.
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        });
    }
}
