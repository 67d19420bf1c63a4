package ad.bridge.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.iUtaV;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AdManager manager;

    static {
        iUtaV.classes3Init0(820);
    }

    public ActivityCallbacks(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityDestroyed(Activity activity);

}
