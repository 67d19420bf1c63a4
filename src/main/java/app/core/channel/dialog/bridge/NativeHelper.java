/*
 * Groups static entry points that take an Activity, a DialogAction, a package string or a seed,
 * all declared native so their bodies are outside Java. The static initializer passes 583 to
 * iUtaV.classes3Init0 on first class initialization, which happens before any of these methods can
 * be called.
 */
package app.core.channel.dialog.bridge;

import android.app.Activity;
import android.support.util.iUtaV;

import app.dialog.action.DialogAction;

public class NativeHelper {

    static {
        iUtaV.classes3Init0(583);
    }

    public static native void O0Oo0oo(int mode);

    public static native void O0Ooo0(Activity actx);

    private static final String logTag = null;

    public static native boolean O0ooo0O();

     public static native void OO0o0O(Activity ctx, DialogAction config);
    private static native String OOOOO(String raw);

     public static native int OOOoo0(String seed);
     public static native boolean o0o0oo0 ();
    private static native boolean o0ooo0O(String pkg);

    public static native boolean o0oooooo(Activity ctx);

     public static native boolean ooooO0 ();

     public static native boolean ooooo0();
}
