package app.analytics.report;

import app.config.loader.LogUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// The app's own event reporter: each event is kept as a record with the common parameters, the account and the
// tag set so far, until flushPending hands the batch on. The server that took the batches is not part of this
// build, so a flushed batch goes to the log.
public class EventReporter {
    private static final String TAG = "EventReporter";
    private static final String PREFS = "event_reporter";
    private static final String KEY_LAUNCHED = "launched";
    private static EventReporter instance;

    /**
     * Only ever set to the application context here, so the reporter does not hold an activity.
     */
    private Context context;
    private final HashMap<String, Object> headers = new HashMap<>();
    private String account = "";
    private String tag = "";
    private long timingStart;
    // The records that wait for the next flush
    public final List<JSONObject> pending = new ArrayList<>();

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void init(Context context) {
        // Until init or initWithApplication runs, recordFirstLaunch does nothing.
        this.context = context.getApplicationContext();
    }

    public void initWithApplication(Application application) {
        context = application;
    }

    // The first launch after the install is reported once
    public void recordFirstLaunch() {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The flag is set before the event is queued, so first_launch is never recorded twice. An
        // event still pending when the process dies is lost.
        if (!prefs.getBoolean(KEY_LAUNCHED, false)) {
            prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
            track("first_launch", new HashMap<String, Object>());
        }
    }

    public void onActivityResumed(Activity activity) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("page", activity.getClass().getName());
        track("page_resume", props);
    }

    public void onActivityPaused(Activity activity) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("page", activity.getClass().getName());
        track("page_pause", props);
    }

    // Later records carry the time since this call
    public synchronized void startTiming() {
        // Until this runs, timingStart stays 0 and records carry no elapsed field.
        timingStart = System.currentTimeMillis();
    }

    public synchronized void setAccount(String account) {
        this.account = account;
    }

    public synchronized void saveTag(String tag) {
        this.tag = tag;
    }

    public synchronized void setHeaders(Map<String, Object> params) {
        // Merges into the existing headers. A key stays until a later call overwrites it, and none
        // is ever removed.
        headers.putAll(params);
    }

    // A level's status: 0 started, 1 finished, -1 failed
    public void reportStatus(int status, String level, String value) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("status", status);
        props.put("level", level);
        props.put("value", value);
        track("level_status", props);
    }

    /**
     * properties must not be null, because the HashMap copy constructor throws on null.
     */
    public void recordProperty(String eventName, HashMap<String, String> properties) {
        track(eventName, new HashMap<String, Object>(properties));
    }

    public synchronized void track(String eventName, Map<String, Object> properties) {
        // Headers go in first so the event's own properties win on a shared key. For example,
        // header channel=a and property channel=b give channel=b.
        HashMap<String, Object> params = new HashMap<>(headers);
        if (properties != null) {
            params.putAll(properties);
        }
        JSONObject record = new JSONObject();
        try {
            record.put("event", eventName);
            record.put("time", System.currentTimeMillis());
            record.put("account", account);
            record.put("tag", tag);
            if (timingStart > 0) {
                record.put("elapsed", System.currentTimeMillis() - timingStart);
            }
            record.put("params", new JSONObject(params));
        } catch (JSONException e) {
            LogUtils.logThrowable(TAG, eventName, e);
            return;
        }
        pending.add(record);
    }

    // Sent at once, with what was waiting
    public void storeEvent(String eventName, HashMap<String, Object> params) {
        track(eventName, params);
        flushPending();
    }

    // Kept for the next flush
    public void cacheEvent(String eventName, HashMap<String, Object> params) {
        track(eventName, params);
    }

    public void flushPending() {
        List<JSONObject> batch;
        synchronized (this) {
            // The copy and the clear happen under one lock, so a record tracked during the logging
            // waits for the next flush and is neither lost nor logged twice. The logging itself
            // runs outside the lock.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        for (JSONObject record : batch) {
            LogUtils.logDebug(TAG, record.toString());
        }
    }
}
