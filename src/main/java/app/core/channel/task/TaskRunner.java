/*
 * A Runnable whose state is all public mutable fields (retry count, label, completion callback,
 * Future, cancelled flag) worked on by native methods. The initializer calls iUtaV.classes3Init0
 * with 106.
 */
package app.core.channel.task;

import android.support.util.iUtaV;

import app.codec.xor.StringDecoder;

import java.util.concurrent.Future;

public class TaskRunner implements Runnable {

    public int retryCount = 0;
    public String label = StringDecoder.decode(new byte[]{-15, -112, -23, -60, -78, -60}, 129);
    public Callback2 callback;

    public Future future;

    /**
     * Single-method hook, held in callback, with no arguments or result.
     */
    public interface Callback2 {
        void onComplete();
    }

    public boolean cancelled;

    public native void O0Ooo0(Future future);

    @Override
    public native void run();

    public final native void O0ooo0O();

    public native void OO0o0O(Callback2 cb);

    public native void o0ooo0O(boolean mayInterrupt);

    static {
        iUtaV.classes3Init0(106);
    }
}
