/*
 * Gives static access to one worker thread driven by a Handler, two cached thread pools and a
 * main-thread Handler. The static initializer starts the worker thread before asking for its
 * Looper, because HandlerThread.getLooper returns null for an unstarted thread. Posts to the
 * worker thread run inline when the caller is already on it.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    private static Handler workerHandler;
    private static HandlerThread workerThread;
    private static ExecutorService threadPool;
    private static ExecutorService backgroundPool;

    static {
        workerThread = new HandlerThread(StringDecryptor.decrypt2(new byte[]{}, 168));
        threadPool = Executors.newCachedThreadPool();
        backgroundPool = Executors.newCachedThreadPool();
        workerThread.setPriority(Thread.NORM_PRIORITY);
        workerThread.start();
        // created but never used
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 8, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        workerHandler = new Handler(workerThread.getLooper());
    }


    /**
     * Nested holder, so the main-thread Handler is created only when getMainHandler is first
     * called.
     */
    public static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        // On the worker thread itself the runnable runs at once, and delayMillis is ignored.
        if (workerThread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
            return;
        }

        workerHandler.postDelayed(runnable, delayMillis);
    }

    public static void executeAsync(Runnable runnable) {
        backgroundPool.execute(runnable);

    }

    public static void executeInThreadPool(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MainHandlerHolder.getMainHandler().post(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        // Posted with no delay, or run inline if already on the worker thread.
        runDelayed(runnable, 0);
    }

    public static void cancelRunnable(Runnable runnable) {
        // Removes only runnables still pending on the worker handler; runs already done inline are
        // not affected.
        workerHandler.removeCallbacks(runnable);
    }

    public static <T> Future<T> submitCallable(Callable<T> callable) {
        // Goes to threadPool, the same pool as executeInThreadPool, not to backgroundPool.
        return threadPool.submit(callable);
    }

}
