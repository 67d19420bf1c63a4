/*
 * Loads one URL into the cache and waits up to timeoutMillis, then reports the first outcome once
 * to an AdListener. The load runs as a CacheLoadTask submitted through ThreadManager, and its
 * PreloadCallback posts success or failure. If the wait throws, as it does on timeout, this class
 * posts failure 402110 itself. Both paths read and set the callbackSent flag, which decides the
 * single reporter.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.http.AdListener;
import com.vivo.mobilead.http.CacheLoadTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class PreloadTask extends SafeRunnable {
    public final String url;
    public final AdListener listener;
    public final long timeoutMillis;
    public final AdInfo adInfo;

    private boolean callbackSent = false;

    public PreloadTask(AdInfo adInfo, String url, AdListener listener, long timeoutMillis) {
        this.adInfo = adInfo;
        this.url = url;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public static boolean isCallbackSent(PreloadTask task) {
        return task.callbackSent;
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setCallbackSent(PreloadTask task, boolean sent) {
        task.callbackSent = sent;
        return sent;
    }

    @Override
    public void safelyRun() {

        String token = adInfo != null ? adInfo.getAppName() : "";
        CacheLoadTask cacheLoadTask = new CacheLoadTask(token, url, new PreloadCallback(this));
        Future future = ThreadManager.submitCallable(cacheLoadTask);
        try {
            // Blocks this worker thread; only whether the wait finishes without throwing matters,
            // and the returned value is unused.
            future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 49), XorStringDecoder.decodeXor(new byte[]{}, 35));
            if (!callbackSent) {
                callbackSent = true;
                HandlerManager.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Without an ad, the error carries empty strings and null card IDs.
                        int[] cardIds = null;
                        String token = "";
                        String landingPageUrl = "";
                        if (adInfo != null) {
                            token = adInfo.getToken();
                            landingPageUrl = adInfo.getLandingUrl();
                            cardIds = adInfo.getCardIds();
                        }
                        listener.onFailure(new AdError(402110, StringDecryptor.decrypt(new byte[]{}, 71), token , landingPageUrl, cardIds));
                    }
                });
            }
        }
    }
}
