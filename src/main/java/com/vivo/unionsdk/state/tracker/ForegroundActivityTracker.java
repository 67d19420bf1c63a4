/*
 * Extends the activity map to work out app-level state codes and push them to the StateDispatcher
 * singleton. recordState sets flags from the map as it was before the event and from the
 * remembered foreground hash, lets the parent update the map, then, unless the dispatcher is in
 * state 1, sends 3, 7, 5 or 4, and 6 in that order. restoreActivities merges saved entries and
 * subscribes to the dispatcher, and onStateChanged reacts once to state 2 by unsubscribing and
 * replaying states.
 */
package com.vivo.unionsdk.state.tracker;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.state.StateDispatcher;
import com.vivo.unionsdk.state.StateListener;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * activity 状态记录器
 */
public class ForegroundActivityTracker extends ActivityTracker implements StateListener{

    /**
     * 前台(已获焦)Activity句柄
     */
    private int foregroundHash;

    /**
     * 其他已获焦Activity句柄
     */
    private int otherResumedHash;

    @Override
    public void recordState(Activity activity, int state) {
        int hash = activity.hashCode();

        boolean appForegrounded = false;
        boolean appBackgrounded = false;
        boolean targetPaused = false;

        // An empty map before this event means no activity was live, so the next event, for
        // example a first onCreate with code 1, counts as returning to the foreground and later
        // sends 3.
        if (activityInfos.size() == 0) {
            // 从后台回到前台
            appForegrounded = true;
        }
        if (state == 3) {
            // 记录前台Activity(已获焦)
            String className = activity.getClass().getCanonicalName();
            if (ActivityFilter.isTargetActivity(className)) {
                LOG.d(XorStringDecoder.decode(new byte[]{}, 105), XorStringDecoder.decode(new byte[]{}, 158));
                foregroundHash = hash;
            }
            else {
                LOG.d(StringDecryptor.decode(new byte[]{}, 198), StringDecryptor.decode(new byte[]{}, 41));
                otherResumedHash = hash;
            }
        } else if (foregroundHash == hash) {
            // 从前台去到后台
            if (state == 5) {
                // Only events of the remembered target activity can mark the app as backgrounded
                // (stop, 5) or the target as paused (4); stops of other activities are ignored
                // here.
                LOG.d(XorStringDecoder.decode(new byte[]{}, 134), XorStringDecoder.decode(new byte[]{}, 67));
                appBackgrounded = true;
            } else if(state == 4) {
                LOG.d(StringDecryptor.decode(new byte[]{}, 86), StringDecryptor.decode(new byte[]{}, 176));
                targetPaused = true;
            }
        }
        String message = StringDecryptor.decode(new byte[]{}, 233) + hash + XorStringDecoder.decode(new byte[]{}, 55) + state;
        LOG.i(XorStringDecoder.decode(new byte[]{}, 195), message);
        super.recordState(activity, state);
        // While the dispatcher reports state 1, the map is still updated but no state is sent.
        if (StateDispatcher.getInstance().getState() == 1) {
            return;
        }
        if (appForegrounded) {
            StateDispatcher.getInstance().setState(3);
        }
        if (appBackgrounded) {
            StateDispatcher.getInstance().setState(7);
        }
        // For one event, a paused target sends 5 and a resumed target sends 4; the two cannot both
        // apply.
        if (targetPaused) {
            StateDispatcher.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.isTargetActivity(activity.getClass().getCanonicalName())) {
            StateDispatcher.getInstance().setState(4);
        }
        // This runs after the parent removed a destroyed entry, so destroying the last live
        // activity sends 6.
        if (activityInfos.size() == 0) {
            StateDispatcher.getInstance().setState(6);
        }
    }

    public Activity getForegroundActivity() {
        // Prefers the last resumed target activity and falls back to the last resumed other one; a
        // hash whose entry was removed finds nothing, so null is returned when neither is live.
        ActivityInfo activityInfo = activityInfos.get(foregroundHash);
        String message = XorStringDecoder.decode(new byte[]{}, 245) + foregroundHash + StringDecryptor.decode(new byte[]{}, 183) + activityInfo;
        LOG.d(XorStringDecoder.decode(new byte[]{}, 40), message);
        if (activityInfo != null) {
             return activityInfo.mActivity;
        } else {
            activityInfo = activityInfos.get(otherResumedHash);
            if (activityInfo != null) {
                return activityInfo.mActivity;
            }
        }

        return null;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            // 停止监听, 并按已记录的Activity补发状态
            StateDispatcher.getInstance().removeListener(this);
            if (activityInfos.size() > 0) {
                StateDispatcher.getInstance().setState(3);
            }
            if (activityInfos.get(foregroundHash) != null) {
                StateDispatcher.getInstance().setState(4);
            }
        }
    }

    public void restoreActivities(SparseArray<ActivityInfo> activityInfos) {
        for (int i = 0; i < activityInfos.size(); i++) {
            int key = activityInfos.keyAt(i);
            String msg = StringDecryptor.decode(new byte[]{}, 18) + key;
            LOG.d(XorStringDecoder.decode(new byte[]{}, 145), msg);
            // Keys already present are kept, and a restored entry in state 3 becomes the
            // foreground hash without the target filter check.
            if (this.activityInfos.get(key) == null) {
                this.activityInfos.put(key, activityInfos.valueAt(i));
                if (activityInfos.valueAt(i).mState == 3) {
                    foregroundHash = key;
                }
            }
        }
        StateDispatcher.getInstance().addListener(this);
    }
}
