/*
 * Gives out one lazily created handler thread per tag, plus a shared thread pool. Each tag maps to
 * a TimedHandler on its own PriorityHandlerThread, and a post to an unknown or retired tag starts
 * a fresh thread. TimedHandler calls quitHandler once its thread has been idle. The posting
 * methods and quitHandler all lock this instance, so a post either reaches the live handler or,
 * after removal, creates a new one.
 */
package com.vivo.ic.dm.thread;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerThreadManager {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private static HandlerThreadManager instance;
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    /**
     * Pool threads are PriorityThreads whose names end in a counter that starts at 1, so each
     * thread gets a distinct name.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, XorStringDecoder.decode(new byte[]{}, 8) + threadNumber.getAndIncrement());
        }
    };

    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 174);

    private final ConcurrentHashMap<String, TimedHandler> handlers = new ConcurrentHashMap<String, TimedHandler>();
    private final ExecutorService executor;

    private HandlerThreadManager() {
        // A SynchronousQueue holds nothing, so each task is either taken by an idle thread or
        // starts a new one. With an unbounded maximum, execute never rejects a task for lack of
        // room. Core threads may time out as well, so after 10 idle seconds the pool can shrink to
        // zero threads.
        final SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                        TimeUnit.SECONDS, workQueue, THREAD_FACTORY);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public synchronized static HandlerThreadManager getInstance() {
        if (instance == null) {
            instance = new HandlerThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Called only while the lock is held, so two posts for a new tag cannot start two threads.
     */
    private synchronized Handler getHandler(String tag){
        Handler handler = handlers.get(tag);
        if (handler == null) {
            final String msg = StringDecryptor.decrypt(new byte[]{}, 113) + tag;
            VLog.d(StringDecryptor.decrypt(new byte[]{}, 244), msg);

            final HandlerThread handlerThread = new PriorityHandlerThread(tag);
            handlerThread.start();
            handler = new TimedHandler(tag, handlerThread.getLooper());
            handlers.put(tag, (TimedHandler) handler);
        }

        return handler;
    }

    public synchronized void quitHandler(String threadName) {
        final String msg = StringDecryptor.decrypt(new byte[]{}, 55) + threadName;
        VLog.d(StringDecryptor.decrypt(new byte[]{}, 152), msg);

        // Removing the entry first means the next post for this name builds a new thread rather
        // than reusing the quitting looper. Looper.quit discards messages that are still pending.
        Handler handler = handlers.remove(threadName);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public synchronized void post(Runnable r, String tag) {
    	getHandler(tag).post(r);
    }

    public synchronized void postDelayed(Runnable r, String tag, long delayMillis) {
    	getHandler(tag).postDelayed(r, delayMillis);
    }

    /**
     * Works per tag: earlier pending messages on this tag's handler with the same what are dropped
     * before r is sent.
     */
    public synchronized void postWhat(Runnable r, final String tag, final int what) {
        final Handler handler = getHandler(tag);
        handler.removeMessages(what);
        final Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public synchronized void postWhatDelayed(Runnable r, final String tag, final int what, final long delayMillis) {
        final Handler handler = getHandler(tag);
        handler.removeMessages(what);
        final Message message = Message.obtain(handler, r);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
