/*
 * Runs work on one shared handler thread that starts when the class loads. A post goes to its
 * queue unless the caller is already on that thread, in which case it runs at once. A message
 * carrying a what code replaces earlier pending ones with the same code.
 */
package com.vivo.ic.dm.thread;

import app.codec.xor.XorStringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class BackgroundTasks {
    private static HandlerThread thread = new PriorityHandlerThread(XorStringDecoder.decode(new byte[]{}, 96));
    private static Handler handler;
    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Any pending message with this what is dropped before r is queued, so only the latest one
     * runs.
     */
    public static void postReplacing(final int what, final Runnable r) {
        handler.removeMessages(what);
        final Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable r) {
    	postDelayedWithPriority(r, 0, 5);
    }

    public static void postWithPriority(Runnable r, int priority) {
    	postDelayedWithPriority(r, 0, priority);
    }

    /**
     * Every call sets the shared thread's Java priority; post uses 5, the normal priority. When
     * called from the handler thread itself, r runs synchronously, right here, instead of being
     * queued.
     */
    public static void postDelayedWithPriority(Runnable r, long delayMillis, int priority) {
    	thread.setPriority(priority);
    	if (thread.getThreadId() == Process.myTid()) {
    		r.run();
    	} else {
    		handler.postDelayed(r, delayMillis);
    	}
    }

    public static void cancel(Runnable r) {
        handler.removeCallbacks(r);
    }

    public interface ResultCallback {
        public void onResult(Object data);
    }
}
