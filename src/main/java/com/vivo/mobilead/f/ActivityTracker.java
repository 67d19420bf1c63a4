/*
 * Tracks live activities by simple class name through lifecycle callbacks that register installs
 * on an Application; nothing is tracked before register is called. Created activities are appended
 * to activityStack, destroyed ones are removed, and the last entry is treated as the top activity.
 * A resume clears paused, notifies the optional StateListener and AppStateManager, and stores the
 * Activity as current; a pause sets paused and notifies the same parties only when the activity is
 * the top one. When the last recorded activity is destroyed, the network type receiver is
 * unregistered.
 */
package com.vivo.mobilead.f;

import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.util.LifecycleHelper;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ActivityTracker {

    private static final String tag = XorStringDecoder.decodeXor(new byte[]{}, 160);

    /**
     * Returns the tracker's own list, so changes by the caller alter the tracked state.
     */
    public LinkedList<String> getActivityNames() {
        return activityStack;
    }

    public interface StateListener {
        void onResumed();
        void onPaused();
    }

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        new LinkedHashMap<>();
    }

    /**
     * The holder creates the single instance on its first getInstance call.
     */
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    private Activity currentActivity;
    private StateListener listener;
    private LifecycleHelper helper;

    /**
     * Simple class names in creation order without duplicates, so two live instances of one class
     * share an entry and the first destroy removes it.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    private boolean paused = false;

    /**
     * Empty string when nothing is recorded; otherwise the most recently added name.
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        }
        return activityStack.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(final Activity activity) {
            paused = false;
            if (listener != null ) {
                listener.onResumed();
            }
            AppStateManager.getInstance().onResume();
            // paused was just cleared, so this always marks the app foreground.
            AppStateManager.getInstance().setForeground(!paused);
            ActivityTracker.this.currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pauses of activities other than the top one leave the state unchanged.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null ) {
                    listener.onPaused();
                }
                AppStateManager.getInstance().onPause();
                AppStateManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (helper != null) {
                helper.onDestroy();
                throw null;
            }
            removeActivity(activity);
            // No recorded activity remains, so the network type receiver is unregistered.
            if (activityStack.size() == 0) {
                Logger.logInfo(tag, XorStringDecoder.decodeXor(new byte[]{}, 127));
                NetworkTypeHelper.unregisterReceiver();
            }
        }


    };

    /**
     * An empty list, null activity or empty simple name counts as top; otherwise the name must
     * equal the last entry.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0) return true;
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        return activityName.equals(activityStack.get(activityStack.size() - 1));
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Activities with an empty simple name, such as anonymous classes, are not recorded.
     */
    private void pushActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        if (!activityStack.contains(activityName)) {
            activityStack.add(activityName);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        activityStack.remove(activity.getClass().getSimpleName());

    }


    public static String getTag() {
        return tag;
    }
}
