/*
 * Reads a bitmap scaled to the requested size from DiskCache on the calling thread and reports it
 * once to the callback through HandlerManager. A null result posted 100 ms later races the real
 * one. Whichever reaches the synchronized deliver first wins, so a slow read is reported as null.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.BitmapCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BitmapLoadTask extends SafeRunnable {

    private String url;
    private int size;
    private BitmapCallback listener;
    /**
     * Set by the first deliver call so that any later call, the delayed null one included, is
     * ignored.
     */
    private boolean delivered = false;

    public BitmapLoadTask(String url, int size, BitmapCallback listener) {
        this.url = url;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {

        // Scheduled before the blocking disk read so that the 100 ms timer starts with the task.
        postEmptyResult();

        Bitmap bitmap = DiskCache.getInstance().getBitmapSampled(url, size);

        deliver(bitmap);
    }

    // 100ms内未取到图片则先回调null，只回调一次
    private void postEmptyResult() {
        HandlerManager.getInstance().postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                deliver(null);
            }
        }, 100);
    }

    private synchronized void deliver(final Bitmap bitmap) {
        if (listener != null && !delivered) {
            delivered = true;
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onBitmapLoaded(url, bitmap);
                    listener = null;
                }
            });
        }
    }
}
