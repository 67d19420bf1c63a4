/*
 * Process-wide registry of StartupCallback instances, held by a singleton created in the nested
 * Holder class. Callbacks are appended in registration order, and startAll runs them in that same
 * order. Any Throwable from one callback is caught there, so the remaining callbacks still start.
 */
package com.vivo.unionsdk.module.startup;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class StartupManager {
    /**
     * getCallbacks returns this list itself, so callers see and can change the live registry.
     */
    private List<StartupCallback> callbacks = new ArrayList<>();

    public List<StartupCallback> getCallbacks() {
        return callbacks;
    }

    public static class Holder {
        /**
         * Java creates this when Holder is first initialised, which happens on the first
         * getInstance call.
         */
        private static final StartupManager instance = new StartupManager();

        public static StartupManager getInstance() {
            return instance;
        }
    }

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return Holder.getInstance();
    }

    public void addCallback(StartupCallback callback) {
        callbacks.add(callback);
    }

    public void startAll(Context context) {
        for (StartupCallback callback :
                callbacks) {
            try {
                callback.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 
231), XorStringDecoder.decode(new byte[]{}, 130), e);
                StabilityReporter.getInstance().report(e, false);
            }
        }
    }
}
