/*
 * Holds one integer state for the whole process and tells listeners about it. setState ignores a
 * value equal to the current one; otherwise it stores it and calls each listener synchronously on
 * the caller's thread, using a snapshot of the list. addListener also replays a fixed path of
 * states up to the current one, posted to the UI thread. init hands a context and an activity map
 * to ForegroundActivityTracker, which getCurrentActivity then reads.
 */
package com.vivo.unionsdk.state;

import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.state.tracker.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : state 状态的管理者
 * </pre>
 */
public class StateDispatcher {

    /**
     * Starts at 1, the state every replay begins with.
     */
    private int state = 1;

    private List<StateListener> listeners = new ArrayList<>();

    private ForegroundActivityTracker activityHolder = new ForegroundActivityTracker();

    /**
     * The instance is built when this holder class is first initialised, which the JVM does once
     * even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final StateDispatcher instance = new StateDispatcher();

        public static StateDispatcher getInstance() {
            return instance;
        }
    }

    public static StateDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    private StateDispatcher() {
    }


    public int getState() {
        return state;
    }


    public void init(Context context, SparseArray<ActivityInfo> stateActivityMap) {
        activityHolder.setContext(context);
        activityHolder.setActivityInfos(stateActivityMap);
    }

    public Activity getCurrentActivity() {
        return activityHolder.getForegroundActivity();
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener already in the list is not added again, but it still gets a new replay on each
     * call.
     */
    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        notifyListenerOnUiThread(listener);
    }

    // Replays the states leading up to the current one to the given listener.
    private void notifyListenerOnUiThread(final StateListener listener) {

        // Captured now, so the replay matches the state at registration even if setState changes
        // it before the UI task runs.
        final int currentState = state;

        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {

                // Path by state: 2 or 6 gives 1,2; 3 or 5 gives 1,2,3; 4 gives 1,2,3,4; any other
                // value gives only 1. States 5 and 6 themselves are never replayed.
                listener.onStateChanged(1);
                if(currentState == 2 || currentState == 6) {
                        listener.onStateChanged(2);
                }

                if(currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }

                if(currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }


            }
        });
    }


    public void setState(int state) {
        if (this.state == state) {
            String str = XorStringDecoder.decodeXor(new byte[]{}, 186) + state;
            LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 16), str);
            return;
        } else {
            this.state = state;
            String str = XorStringDecoder.decodeXor(new byte[]{}, 139) + state;
            LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 185), str);

        }
        // Iterating a copy lets a listener add or remove listeners from its callback without a
        // ConcurrentModificationException.
        ArrayList<StateListener> elements = new ArrayList(listeners);
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            StateListener listener = (StateListener) it.next();
            listener.onStateChanged(state);
        }
    }

}
