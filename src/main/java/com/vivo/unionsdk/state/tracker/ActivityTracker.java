/*
 * Keeps one ActivityInfo per live activity in a SparseArray keyed by the activity's hashCode, fed
 * by application-wide lifecycle callbacks once register has been called with any context. Created,
 * started, resumed, paused, stopped and destroyed map to codes 1 to 6; saving instance state is
 * not recorded, and a destroyed activity's entry is removed. The map is public and returned by
 * reference, so subclasses and callers see live contents.
 */
package com.vivo.unionsdk.state.tracker;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * Activity状态记录
 */
public class ActivityTracker {

    public SparseArray<ActivityInfo> activityInfos = new SparseArray<ActivityInfo>();

    /**
     * A single instance is kept so that unregister removes the same callbacks object that register
     * added.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordState(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordState(activity, 6);
        }
    };

    /**
     * 注册生命周期回调
     */
    public void register(Context context) {
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 取消注册
     */
    public void unregister(Context context) {
        ((Application)context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void recordState(Activity activity, final int state) {
        final int key = activity.hashCode();
        String msg = StringDecryptor.decode(new byte[]{}, 229) + key + XorStringDecoder.decode(new byte[]{}, 33) + state;
        LOG.d(XorStringDecoder.decode(new byte[]{}, 37), msg);
        // 6: 已销毁, 移除记录
        if (state == 6) {
            activityInfos.remove(key);
        } else if (activityInfos.get(key) != null) {
            // An existing entry is updated in place, so the ActivityInfo and the activity
            // reference created on first sight are kept.
            activityInfos.get(key).mState = state;
        } else {
            // An activity first seen in a later state, such as resumed, is added with that state.
            activityInfos.put(key, new ActivityInfo(activity, state));
        }
    }

    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

}
