/*
 * A Handler that retires its own thread after the thread has been idle. deadline holds the latest
 * time any ordinary message was scheduled for. After each dispatch, once that time has passed, the
 * handler queues MSG_QUIT 10 s later, and a later send moves deadline forward and cancels that
 * quit. When MSG_QUIT runs, the handler has HandlerThreadManager remove and stop the thread.
 */
package com.vivo.ic.dm.thread;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

public class TimedHandler extends Handler {
    private static final int IDLE_TIMEOUT_MS = 10000;// 10s
    /**
     * Reserved what code: any message using it is treated as a quit request and is not passed on.
     */
    private static final int MSG_QUIT = 0xFFFFFFE5;
    private static final String TAG = null;

    private static final boolean ENABLED = true;
    private final String threadName;
    private boolean released = false;
    private long deadline = -1;

    public TimedHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(XorStringDecoder.decode(new byte[]{}, 232));
    }

    // Once the last scheduled message time has passed, quit the thread after it stays idle for IDLE_TIMEOUT_MS
    private void scheduleQuit() {
        if (released) {
            return;
        }
        final long currentTime = SystemClock.uptimeMillis();
        // For example, a post run at t=1000 with deadline 1000 gives leftTime 0, so a quit is
        // queued for 11000. A post due at 5000 would raise deadline and remove that quit, and its
        // own dispatch would requeue the quit for 15000.
        final long leftTime = currentTime - deadline;
        log(StringDecryptor.decrypt(new byte[]{}, 182) + leftTime + XorStringDecoder.decode(new byte[]{}, 4));
        if (leftTime >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 30) + msg.what);
        super.dispatchMessage(msg);
        // If MSG_QUIT returned early, this requeues it, so the check repeats until the thread is
        // truly idle.
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 31) + msg.what);
        if (msg.what == MSG_QUIT) {
            // A post that came while this quit was under way keeps the thread
            synchronized (HandlerThreadManager.getInstance()) {
                // Runs under the manager lock, so no post can slip in between this check and the
                // removal. A send that raised deadline after the quit was dequeued leaves a gap
                // under 10000, and the thread stays.
                if (SystemClock.uptimeMillis() - deadline < IDLE_TIMEOUT_MS) {
                    return;
                }
                HandlerThreadManager.getInstance().quitHandler(threadName);
            }
            removeMessages(MSG_QUIT);
            // Keeps scheduleQuit from queuing another quit on a looper that is shutting down.
            released = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(XorStringDecoder.decode(new byte[]{}, 216) + msg.what);
        if (msg.what != MSG_QUIT) {
            if (deadline < uptimeMillis) {
                deadline = uptimeMillis;
                removeMessages(MSG_QUIT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        final String message = threadName + StringDecryptor.decrypt(new byte[]{}, 18) + msg;
        if (ENABLED) {
            VLog.d(StringDecryptor.decrypt(new byte[]{}, 190), message);
        }
    }
}
