/*
 * Runnable that passes the stored AdError to onFailure of the AdListener held by the callback's
 * PreloadTask; PreloadCallback posts it through HandlerManager.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class FailureNotifier extends SafeRunnable {
    public final PreloadCallback callback;
    public final AdError error;

    public FailureNotifier(PreloadCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void safelyRun() {
        this.callback.task.listener.onFailure(error);
    }

}
