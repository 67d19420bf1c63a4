/*
 * Holds reflective calls aimed at an SDK client until a client is set, then replays them one at a
 * time on the UI thread in the order they were queued. init stores the client, schedules the
 * client's initSdk on the UI thread and starts draining. enqueue adds a call and also triggers
 * draining. Draining posts a UI-thread task that takes one call, invokes it and posts the next
 * step, so each call runs as its own task.
 */
package com.vivo.unionsdk.calls;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.clientload.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class CallQueue {

    /**
     * Capacity is 100. Once 100 calls are waiting, offer in enqueue returns false and the new call
     * is not stored, and that result is not checked.
     */
    private ArrayBlockingQueue<ReflectCall> pending = new ArrayBlockingQueue<>(100);
    /**
     * Stays null until init runs. While it is null, dispatch returns early, so calls enqueued
     * before init just wait in the queue.
     */
    private ISdkClient sdkClient;

    public void init(ISdkClient sdkClient, Context context, String appKey, Map<String, String> initParams,
                     SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.sdkClient = sdkClient;
        // 需要在主线程中执行
        initOnUiThread(context, appKey, initParams, sdkInitCallback, initCallback);
        // Starts replaying any calls that were enqueued before the client existed.
        dispatch();
    }

    private void initOnUiThread(final Context context,
                                final String appKey,
                                final Map<String, String> initParams,
                                final SdkInitCallback sdkInitCallback,
                                final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 22), StringDecryptor.decrypt2(new byte[]{}, 165));
                    sdkClient.initSdk(context, appKey, initParams, sdkInitCallback, initCallback);
                } catch (Throwable e) {
                    LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 174), StringDecryptor.decrypt2(new byte[]{}, 187));
                    SdkInitManager.getInstance().getProxyClient().onCrash(e);
                }

            }
        });
    }

    public void enqueue(ReflectCall call) {
        pending.offer(call);
        dispatch();
    }

    /**
     * Every enqueue can start its own chain of tasks, so several chains may be draining the same
     * queue at once.
     */
    private void dispatch() {
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 97), XorStringDecoder.decodeXor(new byte[]{}, 131));
        if (pending.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 199), StringDecryptor.decrypt2(new byte[]{}, 9));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The emptiness check is repeated here because another chain may already have
                // taken the last call between scheduling and running. It also lets a chain end
                // quietly when the queue is empty.
                if (!pending.isEmpty()) {
                    pending.poll().invoke(sdkClient);
                }
                // Posting the next step instead of looping keeps each call in a separate UI-thread
                // task. The chain stops once dispatch finds the queue empty.
                dispatch();
            }
        });

    }
}
