/*
 * Runnable that calls onSuccess on the AdListener of the PreloadTask behind the given
 * PreloadCallback.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class SuccessNotifier extends SafeRunnable {
    public final PreloadCallback callback;

    public SuccessNotifier(PreloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        this.callback.task.listener.onSuccess();
    }
}
