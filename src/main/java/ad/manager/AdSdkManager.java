package ad.manager;

import ad.agent.manager.AdManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad module's face to the app's lifecycle, as its LifecycleServiceImpl hands the steps on. init starts the ad
 * hub ({@link AdManager}): its agents, and its own activity callbacks, which resume it with the resumed activity.
 * Those callbacks come after SdkManager's, which has let go of an activity that pauses, so the game activity's pause
 * and end reach the hub from here. The app's steps have nothing to hand the ads in this build.
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance4() {
        return INSTANCE;
    }

    public void init() {
        AdManager.getInstance().init();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
        // The activity is not passed on; the hub pauses as a whole whichever activity pauses.
        AdManager.getInstance().onPause();
    }

    public void handleActivityDestroy(Activity activity) {
        // Any activity's destroy ends the hub; which activity it was is not checked.
        AdManager.getInstance().onDestroy();
    }
}
