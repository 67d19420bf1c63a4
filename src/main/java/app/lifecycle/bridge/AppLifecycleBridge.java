package app.lifecycle.bridge;

import app.config.loader.LogUtils;
import app.listener.ActivityLifecycleListener;
import app.listener.IntentHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import service.locator.ServiceLocator;

/**
 * Fans the app's and the game activity's lifecycle out to the modules' services.
 */
public final class AppLifecycleBridge {
    private static final String TAG = "AppLifecycleBridge";

    private AppLifecycleBridge() {
    }

    public static void attachBaseContext(Application application, Context base) {
        // Listeners run in getServices order. Nothing is caught here, so one that throws stops the
        // later ones.
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            listener.onInit(application, base);
        }
    }

    // Each service starts (onAttach, its init) once the app has set up its prefs and config and the service has
    // loaded its parts; one that fails to start stops there, and the others still start
    public static void applicationCreate(Application application) {
        // For each listener the order is onApplicationCreated, onAttach, onAppStart. Only onAttach
        // is caught, so a throw from the other two ends the loop.
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            listener.onApplicationCreated(application);
            try {
                listener.onAttach(application);
            } catch (Throwable t) {
                LogUtils.logThrowable(TAG, listener.getClass().getName(), t);
                continue;
            }
            listener.onAppStart();
        }
    }

    // The game activity was created
    public static void handleActivityStop(Activity activity) {
        // None of the activity dispatches catch, so a throwing listener stops the ones after it.
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            listener.onActivityCreated(activity);
        }
    }

    // The game activity resumed
    public static void handleActivityStart(Activity activity) {
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            listener.onActivityResumed(activity);
        }
    }

    // The game activity paused
    public static void handleActivityRestart(Activity activity) {
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            listener.onActivityPaused(activity);
        }
    }

    // The game activity ended
    public static void handleActivityDestroy(Activity activity) {
        for (ActivityLifecycleListener listener : ServiceLocator.getServices(ActivityLifecycleListener.class)) {
            listener.onActivityStopped(activity);
        }
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        // The handlers get only the intent; the activity is not passed on.
        for (IntentHandler handler : ServiceLocator.getServices(IntentHandler.class)) {
            handler.onNewIntent(intent);
        }
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IntentHandler handler : ServiceLocator.getServices(IntentHandler.class)) {
            handler.onIntentResult(activity, requestCode, resultCode, data);
        }
    }
}
