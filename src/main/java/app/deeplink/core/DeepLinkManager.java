/*
 * Lazily creates one shared instance that forwards setup and enable state to the tracker held in
 * ServiceLocator. initialize passes the context and key to the tracker and registers an empty
 * MessageHandler under placementId 100. When no tracker is set, initialize logs an error instead
 * and reportAdEvent does nothing.
 */
package app.deeplink.core;

import app.config.loader.LogUtils;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.callback.MessageHandler;
import app.listener.Tracker;
import service.locator.ServiceLocator;

import android.content.Context;

public class DeepLinkManager {
    public static DeepLinkManager instance;
    public int placementId;
    public String url;

    public DeepLinkManager() {
        StringDecryptor.decrypt(new byte[]{}, 188);
        this.placementId = 100;
        this.url = null;
    }

    public static DeepLinkManager getInstance() {
        if (instance == null) {
            instance = new DeepLinkManager();
        }
        return instance;
    }

    /**
     * ServiceLocator.tracker must be assigned before this runs, because it is read once here and
     * initialization is not retried later.
     */
    public void initialize(Context context, String key) {
        Tracker tracker = ServiceLocator.tracker;
        if (tracker != null) {
            tracker.initWith(context, key);
            ServiceLocator.tracker.register(this.placementId, new MessageHandler() {
            });
            return;
        }
        LogUtils.logError(StringDecryptor.decrypt(new byte[]{}, 143), XorStringDecoder.decodeXor(new byte[]{}, 87));
    }

    public void reportAdEvent(boolean enabled, String value) {
        Tracker tracker = ServiceLocator.tracker;
        if (tracker != null) {
            tracker.setEnabled(enabled, value);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setDeeplinkListener(DeepLinkListener deepLinkListener) {
    }

    public interface DeepLinkListener {
    }
}
