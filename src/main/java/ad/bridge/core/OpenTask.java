package ad.bridge.core;

import android.support.util.iUtaV;

import java.lang.ref.WeakReference;

public class OpenTask implements Runnable {
    public final WeakReference reference;
    public final int id;
    public final String name;

    static {
        iUtaV.classes3Init0(118);
    }

    public OpenTask(int id, WeakReference reference, String name) {
        this.id = id;
        this.reference = reference;
        this.name = name;
    }

    @Override
    public native void run();
}
