package app.core.hook;

import app.config.loader.ThreadUtils3;

import java.util.concurrent.ScheduledFuture;

/**
 * Run again and again by a scheduler until it is told to stop: then it cancels its schedule and hands its
 * on-stop work to the main thread, once.
 */
public class PollTask implements Runnable {
    public interface OnStop {
        void onStop();
    }

    private volatile boolean forceStop;
    private volatile ScheduledFuture future;
    private volatile OnStop onStop;
    private boolean stopped;

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setOnStop(OnStop onStop) {
        this.onStop = onStop;
    }

    @Override
    public void run() {
        // Read once, so the posted work uses this non-null value even if setOnStop changes it
        // later.
        final OnStop stop = onStop;
        synchronized (this) {
            if (!forceStop || stopped || stop == null) {
                return;
            }
            // Set under the lock, so only one run does the stop work, even when runs overlap.
            stopped = true;
        }
        if (future != null) {
            // false lets this run finish; only later runs stop.
            future.cancel(false);
        }
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                stop.onStop();
            }
        });
    }
}
