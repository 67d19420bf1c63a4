/*
 * Runs a registered task once, either after a delay on the main looper or at once on demand, and
 * records on its AdInfo whether the run was cut short. schedule stores the runnable and AdInfo
 * under a positive id and posts a delayed message carrying that id. The handler or expireNow then
 * calls runAndRemove, which removes both entries and hands the runnable to TaskExecutor. cancel
 * clears only the maps, so a message already posted later finds nothing and does nothing.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;

public final class DelayedTaskScheduler {

    private static DelayedTaskScheduler instance;

    private Handler handler;
    private ConcurrentHashMap<Long, Runnable> runnables;
    private ConcurrentHashMap<Long, AdInfo> callbacks;

    private DelayedTaskScheduler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Only messages whose obj is a Long id count as scheduled tasks; a timer firing
                // marks the run as not skipped.
                if (msg != null && msg.obj instanceof Long) {
                    long time = (long) msg.obj;
                    runAndRemove(time, false);
                }
            }
        };
        runnables = new ConcurrentHashMap<>();
        callbacks = new ConcurrentHashMap<>();
    }

    public static DelayedTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (DelayedTaskScheduler.class) {
                if (instance == null) {
                    instance = new DelayedTaskScheduler();
                }
            }
        }
        return instance;
    }

    public void register(View view, AdConfigModel configModel, Runnable runnable, AdInfo info) {
        if (view == null || configModel == null || runnable == null) {
            return;
        }
        // 视图上以该 key 保存的任务 id
        Object obj = view.getTag(538120228);
        if (obj instanceof Long) {
            // The delay is the config's select-mode value; a tag that is missing or is not a Long
            // schedules nothing.
            schedule((Long) obj, runnable, configModel.getSelectMode(), info);
        }
    }

    public void schedule(long id, Runnable runnable, long delay, AdInfo info) {
        if (id <= 0) {
            return;
        }
        // Scheduling an id again overwrites both entries and queues a second message; whichever
        // message arrives first runs the newest runnable, and the other finds empty maps.
        // ConcurrentHashMap rejects null values, so a null runnable or info throws here.
        runnables.put(id, runnable);
        callbacks.put(id, info);
        Message message = new Message();
        message.obj = id;
        handler.sendMessageDelayed(message, delay);
    }

    public void cancel(long id) {
        if (id <= 0) {
            return;
        }
        runnables.remove(id);
        callbacks.remove(id);
    }

    public void expireNow(long id) {
        if (id > 0) {
            // 立即过期
            runAndRemove(id, true);
        }
    }

    private synchronized void runAndRemove(long id, boolean skipped) {
        Runnable runnable = runnables.remove(id);
        AdInfo info = callbacks.remove(id);
        if (runnable == null || info == null) {
            // 防止二次重复调用
            return;
        }
        info.setSkipEnabled(skipped);
        TaskExecutor.execute(runnable);
    }

}
