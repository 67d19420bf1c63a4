/*
 * A Thread with the full set of Thread constructors. When the shared priorityEnabled flag is set,
 * it lowers its own scheduling priority to the Android background level before running its task.
 */
package com.vivo.ic.dm.thread;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    /**
     * Read by each PriorityThread when it starts running and by PriorityHandlerThread at
     * construction. It defaults to false.
     */
    public static boolean priorityEnabled;

    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 161);

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name, long stackSize) {
        super(group, runnable, name, stackSize);
    }
    
    /**
     * Process.setThreadPriority acts on the calling thread, so it must be called inside run, on
     * the new thread itself. A failure is only logged, and the task still runs.
     */
    public void run() {
    	if (priorityEnabled) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
            	VLog.i(StringDecryptor.decrypt(new byte[]{}, 53), XorStringDecoder.decode(new byte[]{}, 70) + e.getMessage());
            }
        }
    	super.run();
    }

}
