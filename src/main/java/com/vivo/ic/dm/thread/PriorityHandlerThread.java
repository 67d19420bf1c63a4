/*
 * A HandlerThread whose priority is fixed at construction, either passed in or chosen from
 * PriorityThread.priorityEnabled.
 */
package com.vivo.ic.dm.thread;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG = null;

    private static boolean isPriorityEnabled(String tag) {
        final boolean priorityEnabled = PriorityThread.priorityEnabled;
        final String message = XorStringDecoder.decode(new byte[]{}, 97) + priorityEnabled + StringDecryptor.decrypt(new byte[]{}, 109) + tag;
        VLog.d(XorStringDecoder.decode(new byte[]{}, 11), message);
        return priorityEnabled;
    }

    public PriorityHandlerThread(String name) {
        // The flag is read only once, here, so changing it later does not affect threads already
        // built. True gives the background priority; false gives the default.
        super(name, isPriorityEnabled(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public PriorityHandlerThread(String name, int priority) {
    	super(name, priority);
    }
}
