/*
 * Holds one lazily created shared instance that forwards a success flag to a single registered
 * listener. setListener must run before dispatchResponse, which calls the stored listener
 * directly.
 */
package app.deeplink.core;

import app.codec.xor.StringDecryptor;

public class AdCallbackDispatcher {
    public static AdCallbackDispatcher instance;
    public ResponseListener listener;

    public interface ResponseListener {
        void onResponse(boolean success);
    }

    public AdCallbackDispatcher() {
        StringDecryptor.decrypt(new byte[]{}, 111);
        this.listener = null;
    }

    public static AdCallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new AdCallbackDispatcher();
        }
        return instance;
    }

    public void dispatchResponse(boolean success) {
        this.listener.onResponse(success);
    }

    /**
     * Replaces any earlier listener, because only one is held at a time.
     */
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }
}
