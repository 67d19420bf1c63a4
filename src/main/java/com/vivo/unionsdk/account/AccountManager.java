/*
 * Keeps account state for the host app as one process-wide instance: the latest account message,
 * one account callback per activity class, and the tracked foreground activity. init must run
 * before the rest; it keeps the application context, reads the app type from the config and hooks
 * activity lifecycle callbacks that keep the activity tracking current. dispatchAccountEvent saves
 * a login flag in the default shared preferences, notifies StatManager, then sends a login, logout
 * or cancel event to every registered callback, reporting login and cancel through
 * PayStatReporter. openUrlInClient launches through JumpUtils from the tracked foreground activity
 * when there is one.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static AccountManager instance;

    /**
     * Set only by the first init; while it is null, dispatchAccountEvent skips the preference
     * write.
     */
    private Context context;

    private int appType;


    private boolean resumed;

    /**
     * The last resumed activity that ActivityFilter accepts, cleared when that same instance is
     * destroyed; openUrlInClient prefers it over the activity passed in.
     */
    private Activity currentActivity = null;

    private String packageName;

    /**
     * Keyed by canonical class name: true after an accepted resume, false after any pause, so one
     * class is a single entry however many instances exist.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<>();



    /**
     * Created on first registration; keyed by the activity's canonical class name, so a second
     * registration from the same class replaces the earlier callback.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks;

    public Message2 getAccountInfo() {
        return accountInfo;
    }

    /**
     * True while at least one class's last recorded event is an accepted resume; false when the
     * map is empty.
     */
    public boolean hasActiveActivity() {
        return activityStates.containsValue(true);
    }

    private Message2 accountInfo;


    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static AccountManager getInstance() {

        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;

    }

    /**
     * Only the first call takes effect; later calls log a warning and keep the first context,
     * package name and app type.
     */
    public void init(Context context, VivoConfigInfo configInfo) {

        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            String str = XorStringDecoder.decodeXor(new byte[]{}, 219)
                    + packageName + StringDecryptor.decrypt2(new byte[]{}, 12) + appType;
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 142), str);
            // Casts the application context to Application, so a context whose application context
            // is not an Application throws ClassCastException here.
            registerLifecycle((Application) this.context);
        } else {
            LOG.w(XorStringDecoder.decodeXor(new byte[]{}, 230), XorStringDecoder.decodeXor(new byte[]{}, 58));
        }

    }

    public void setAccountInfo(Message2 message) {
        this.accountInfo = message;
    }


    /**
     * A null activity is ignored.
     */
    public void registerCallback(Activity context, VivoAccountCallback vivoAccountCallback) {
        if (context == null) return;


        if (accountCallbacks == null) accountCallbacks = new HashMap<>();
        accountCallbacks.put(context.getClass().getCanonicalName(), vivoAccountCallback);
    }

    /**
     * Type 0 with a non-null message is a login, type 2 is a logout carrying authTag, anything
     * else is a cancel; for example dispatchAccountEvent(0, null, 0) saves false and calls
     * onVivoAccountLoginCancel.
     */
    public void dispatchAccountEvent(int type, Message2 message, int authTag) {
        if (null != context) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isLogin = false;
            if (type == 0 && message != null) {
                isLogin = true;
            }
            // commit writes synchronously, so the flag is on disk before any callback runs.
            sp.edit().putBoolean(StringDecryptor.decrypt2(new byte[]{}, 190), isLogin).commit();
        }
        // StatManager receives the message id for every event type, logout included, whenever a
        // message is given.
        if (null != message)
            com.vivo.unionsdk.StatManager.getInstance(context).onAccountChanged(message.getId());


        // Callbacks run on the caller's thread in HashMap iteration order, which is unspecified.
        if (accountCallbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : accountCallbacks.entrySet()) {
                VivoAccountCallback vivoAccountCallback = entry.getValue();
                if (vivoAccountCallback == null) continue;

                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = entry.getKey();
                    String temp = StringDecryptor.decrypt2(new byte[]{}, 18) + key;
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}, 217), temp);
                }
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 229), StringDecryptor.decrypt2(new byte[]{}, 210) + vivoAccountCallback.toString());
                if (type == 0 && message != null) {
                    vivoAccountCallback.onVivoAccountLogin(message.getUserName(), message.getOpenId(), message.getAuthToken());
                    reportEvent(type, message.getId(), message.getOpenId());
                } else if (type == 2) {

                    // A logout is passed on to callbacks but not reported.
                    vivoAccountCallback.onVivoAccountLogout(authTag);

                } else {
                    vivoAccountCallback.onVivoAccountLoginCancel();
                    reportEvent(type, null, null);

                }


            }
        }
    }

    /**
     * Type 0 and any type other than 2 get different event labels; type 2 would leave the label
     * null.
     */
    private void reportEvent(int type, String openId, String token) {
        String eventType = null;
        if (type == 0) {
            eventType = XorStringDecoder.decodeXor(new byte[]{}, 5);
        } else if (type != 2) {
            eventType = StringDecryptor.decrypt2(new byte[]{}, 4);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 52), XorStringDecoder.decodeXor(new byte[]{}, 151));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 49), eventType);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 243), XorStringDecoder.decodeXor(new byte[]{}, 81));
        PayStatReporter.reportAccount(params, context, appType, packageName, openId, token);
    }

    /**
     * Sends one of two fixed values depending on whether errorMsg is null or empty.
     */
    public void reportAccountStatus(String errorMsg) {
        PayStatReporter.report(context, XorStringDecoder.decodeXor(new byte[]{}, 158), new String[]{TextUtils.isEmpty(errorMsg) ? StringDecryptor.decrypt2(new byte[]{}, 24) : XorStringDecoder.decodeXor(new byte[]{}, 36)});
    }


    public void openUrlInClient(Activity context, String url, int key) {
        // Only http and https URLs go further; anything else returns without launching.
        if (!URLUtil.isNetworkUrl(url)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 39), String.valueOf(1001));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 10), url);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 172), String.valueOf(key));
        // The tracked foreground activity launches if present, but the package name below still
        // comes from the activity passed in.
        Activity activity = currentActivity;
        if (activity == null) {
            activity = context;
        }
        String packageName = context.getPackageName();
        JumpUtils.jumpToClientActivity(activity, StringDecryptor.decrypt2(new byte[]{}, 121), packageName, params);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                resumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String className = activity.getClass().getCanonicalName();
                // Activities that ActivityFilter rejects never become current and are never marked
                // true.
                if (com.vivo.unionsdk.ActivityFilter.isTracked(className)) {
                    currentActivity = activity;
                    resumed = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = false;
                // Pausing records false for every class, including ones never marked by a resume.
                activityStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                resumed = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                resumed = false;
                if (currentActivity == activity) currentActivity = null;
                // Destroying any instance of a class drops that class's callback, so an activity
                // must register again after being recreated.
                if (accountCallbacks != null)
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
            }
        });
    }
}
