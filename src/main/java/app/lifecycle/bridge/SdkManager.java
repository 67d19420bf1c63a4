/*
 * Process-wide holder of the Application that follows the app's activities and relays config
 * outcomes once init registers it as lifecycle callbacks. Created activities are kept as weak
 * references in creation order, the resumed one in current and the most recently resumed in last,
 * all read and written under this object's monitor. getConfig loads the config lazily on its first
 * call after init. loadConfig tells result callbacks the 0/1 code before event listeners hear the
 * RESULT event, and dispatch runs without the lock over copy-on-write snapshots.
 */
package app.lifecycle.bridge;

import app.config.loader.LogUtils;
import app.launch.config.RemoteConfig;
import app.privacy.PrivacyManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the Application, tracks the app's activities, and hands on the config result and state events.
 */
public final class SdkManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SdkManager";
    /**
     * Built when the class loads, so getInstance never returns null, but the Application stays
     * null until init.
     */
    private static final SdkManager INSTANCE = new SdkManager();

    private Application application;
    /**
     * Weak references keep this list from holding destroyed activities reachable;
     * onActivityDestroyed prunes cleared and destroyed entries.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> current;
    private WeakReference<Activity> last;
    private RemoteConfig config;
    private boolean configLoaded;
    // Whether the native config library has been started: this build ships none, so nothing starts it
    private volatile boolean started;
    /**
     * A listener added while a dispatch loop runs is not called in that pass, because the loop
     * walks a snapshot.
     */
    private final List<EventListener2> eventListeners = new CopyOnWriteArrayList<>();
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();

    public interface EventListener2 {
        void onEvent(ConfigEventType configEventType, ConfigEvent configEvent);
    }

    public interface ResultCallback {
        void onResult(int resultCode);
    }

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // Passing the same Application again returns early, so the callbacks are not registered
        // twice for it.
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    // The activity on top, else the Application
    public Context getTopContext() {
        Activity activity = getActivityOrCurrent();
        return activity != null ? activity : application;
    }

    // The resumed activity, null while none is
    public synchronized Activity getCurrentActivity() {
        return current != null ? current.get() : null;
    }

    // The activity resumed last, even if it has paused since
    public synchronized Activity getLastActivity() {
        return last != null ? last.get() : null;
    }

    // The resumed activity, else the newest one that is still alive
    public synchronized Activity getActivityOrCurrent() {
        Activity activity = getCurrentActivity();
        // Walks from newest to oldest and stops at the first live, unfinished activity. For
        // example, with [A, B], nothing resumed and B finishing, the result is A.
        for (int i = activities.size() - 1; activity == null && i >= 0; i--) {
            Activity alive = activities.get(i).get();
            if (alive != null && !alive.isFinishing()) {
                activity = alive;
            }
        }
        return activity;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPrivacyAccepted() {
        return application != null && PrivacyManager.getInstance(application).isAgreed();
    }

    public synchronized RemoteConfig getConfig() {
        // configLoaded turns true even when no config was found, so a missing config is not
        // reloaded here; direct loadConfig calls still reload.
        if (!configLoaded && application != null) {
            loadConfig();
        }
        return config;
    }

    // Loads the app's config and tells the listeners its result: 0 when a config was found, 1 when none was
    public void loadConfig() {
        RemoteConfig loaded = RemoteConfig.load(application);
        synchronized (this) {
            config = loaded;
            configLoaded = true;
        }
        int code = loaded != null ? 0 : 1;
        LogUtils.logDebug(TAG, "config loaded: " + code);
        // Every call notifies again, result callbacks first and then listeners, all outside the
        // lock.
        for (ResultCallback callback : resultCallbacks) {
            callback.onResult(code);
        }
        for (EventListener2 listener : eventListeners) {
            listener.onEvent(ConfigEventType.RESULT, ConfigEvent.resultCode);
        }
    }

    public void reportState(String stateType, String stateValue, int code) {
        // The type, value and code are only logged; listeners get just STATE and stateChanged.
        LogUtils.logDebug(TAG, "state " + stateType + "=" + stateValue + " (" + code + ")");
        for (EventListener2 listener : eventListeners) {
            listener.onEvent(ConfigEventType.STATE, ConfigEvent.stateChanged);
        }
    }

    public void addEventListener(EventListener2 listener) {
        eventListeners.add(listener);
    }

    // A callback added after the config result came gets that result at once
    public void addResultCallback(ResultCallback callback) {
        // Registering before reading the flag means a load that finishes at the same moment is not
        // missed, though the callback can then hear that result twice.
        resultCallbacks.add(callback);
        boolean loaded;
        int code;
        synchronized (this) {
            loaded = configLoaded;
            code = config != null ? 0 : 1;
        }
        if (loaded) {
            callback.onResult(code);
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        // last shares current's reference object, so a later pause clears current but leaves last
        // set.
        last = current;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Only a pause of the current activity clears it; a late pause of an older activity after
        // a newer resume leaves current alone.
        if (getCurrentActivity() == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Iterates backward so that removing by index does not skip the next entry; cleared
        // references are removed too.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity alive = activities.get(i).get();
            if (alive == null || alive == activity) {
                activities.remove(i);
            }
        }
        if (getLastActivity() == activity) {
            last = null;
        }
    }
}
