/*
 * Keeps one process-wide set of Handlers keyed by small integers: five background HandlerThreads,
 * with key 3 for the main looper. Callers get the singleton and post runnables by key; a key with
 * no handler is silently ignored. Looper thread ids are mapped back to keys, so code can ask which
 * keyed thread it is running on. release stops every background looper and drops the singleton, so
 * the next getInstance starts new threads.
 */
package com.vivo.mobilead.antifraud.threading;

import app.codec.xor.StringDecryptor;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    private static String tag = "";
    private static int THREAD_1 = 1;
    private static int THREAD_2 = 2;
    private static int THREAD_3 = 3;
    private static int THREAD_4 = 4;
    private static int THREAD_6 = 6;
    private static int THREAD_7 = 7;
    // Keys of the worker threads; key 3 is reserved for the main looper
    private static int[] workerKeys = {THREAD_1, THREAD_2, THREAD_4,
            THREAD_6, THREAD_7};
    private static HandlerManager instance;
    /**
     * Maps each looper's thread id to its key; it is filled only in the constructor and emptied in
     * release.
     */
    private Map<Long, Integer> keyByThreadId = new HashMap();
    private SparseArray<Handler> handlers = new SparseArray<>();

    /**
     * As a static synchronized method it takes the same class lock as getInstance, so release and
     * creation never interleave.
     */
    public synchronized static void release() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.keyByThreadId.entrySet()) {
                // The main thread's entry is skipped, so the main looper is never quit.
                if (entry.getKey().longValue() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(entry.getValue().intValue());
                    handler.removeCallbacksAndMessages(null);
                    // quitSafely exists only from API 18; older versions fall back to quit.
                    if (Build.VERSION.SDK_INT >= 18) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }
            instance.keyByThreadId.clear();
            instance.handlers.clear();
            // Handlers already given to callers still point at the quit loopers, so later posts to
            // them do not run.
            instance = null;
        }
    }

    private HandlerManager() {
        for (int threadId : workerKeys) {
            // Each thread is named by a decoded prefix followed by its key, for example the prefix
            // then "4".
            HandlerThread ht = new HandlerThread(StringDecryptor.decrypt2(new byte[]{}, 7) + threadId);
            ht.start();
            Handler handler = new Handler(ht.getLooper());
            // HandlerThread.getLooper blocks until the thread has prepared its looper, so the
            // thread id read here is already valid.
            keyByThreadId.put(ht.getLooper().getThread().getId(), threadId);
            handlers.put(threadId, handler);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        keyByThreadId.put(handler.getLooper().getThread().getId(), THREAD_3);
        handlers.put(THREAD_3, handler);
    }

    private int findKeyByThreadId(long threadId) {
        Integer key = keyByThreadId.get(threadId);
        // Returns -1 for any thread the manager does not own, such as a caller's own worker
        // thread.
        return key == null ? -1 : key;
    }

    public static HandlerManager getInstance() {
        synchronized (HandlerManager.class) {
            if (instance == null) {
                instance = new HandlerManager();
            }
            return instance;
        }
    }

    public final Handler getHandler(int i) {
        return handlers.get(i);
    }

    public final int currentThreadKey() {
        return findKeyByThreadId(Thread.currentThread().getId());
    }

    /**
     * With clear set, earlier pending posts of the same runnable are removed first, so only the
     * new delay remains.
     */
    public final void postDelayed(Runnable runnable, int i, long j, boolean clear) {
        postInternal(runnable, i, false, j, clear);
    }

    public final void post(Runnable runnable, int i) {
        postInternal(runnable, i, false, 0, false);
    }

    public final void postInternal(Runnable runnable, int i, boolean front, long j, boolean clear) {
        Handler handler = getHandler(i);
        if (handler == null) {
            // Keys with no handler, such as 5, are dropped without any error.
            return;
        }
        if (clear) {
            handler.removeCallbacks(runnable);
        }
        // Posting at the front runs the runnable before any queued work and ignores the delay j.
        if (front) {
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, j);
        }
    }
}
