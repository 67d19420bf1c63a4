/*
 * AdListener given to CacheLoadTask by PreloadTask. It shares the task's callbackSent flag with
 * PreloadTask's timeout branch, so only the first outcome is posted to the task's listener.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.http.AdListener;

public class PreloadCallback implements AdListener {

    public final PreloadTask task;

    public PreloadCallback(PreloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (!PreloadTask.isCallbackSent(task)) {
            PreloadTask.setCallbackSent(task, true);
            if (task.adInfo != null) {
                // Stores DiskCache's available size for the URL on the ad through setEndTime
                // before success is posted.
                task.adInfo.setEndTime(DiskCache.getInstance().getAvailableSize(task.url));
            }
            HandlerManager.getInstance().post(new SuccessNotifier(this));
        }
    }

    @Override
    public void onFailure(AdError error) {
        if (!PreloadTask.isCallbackSent(task)) {
            PreloadTask.setCallbackSent(task, true);
            HandlerManager.getInstance().post(new FailureNotifier(this, error));
        }
    }

}
